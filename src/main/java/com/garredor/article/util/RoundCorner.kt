/*
 * A Glide BitmapTransformation that rounds each corner of an image by its own radius, given in dp
 * and stored in px. Each radius goes both into the transform and into equals, hashCode and the
 * disk cache key, so two instances with the same radii share cached results.
 */
package com.garredor.article.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RoundCorner(
    leftTop: Float = 0f,
    rightTop: Float = 0f,
    rightBottom: Float = 0f,
    leftBottom: Float = 0f
) : BitmapTransformation() {

    private var leftTop = 0f
    private var rightTop = 0f
    private var leftBottom = 0f
    private var rightBottom = 0f
    /**
     * In this initializer the names refer to the dp constructor parameters, not to the px fields.
     * For example, RoundCorner(8f) gives an id ending in ".RoundCorner8.08.08.08.0".
     */
    private val id = AppUtils.getAppPackageName() + ".RoundCorner" + leftTop + rightTop + leftBottom + rightBottom

    private val idBytes = id.toByteArray(Key.CHARSET)

    /**
     * Uses one radius for all four corners.
     */
    constructor(r: Float) : this(r, r, r, r)

    /**
     * Runs after id is built, so the dp to px conversion changes only the fields and not the cache
     * key.
     */
    init {
        this.leftTop = SizeUtils.dp2px(leftTop).toFloat()
        this.rightTop = SizeUtils.dp2px(rightTop).toFloat()
        this.leftBottom = SizeUtils.dp2px(leftBottom).toFloat()
        this.rightBottom = SizeUtils.dp2px(rightBottom).toFloat()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The result keeps the source's own size, and outWidth and outHeight are not used.
        // setHasAlpha lets the corners outside the path stay transparent.
        val bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true

        //创建着色器
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        //先绘制圆角矩形
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Path.addRoundRect reads this as x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Each corner uses the same value for x and y.
        val roundCorners = floatArrayOf(
            leftTop,
            leftTop,
            rightTop,
            rightTop,
            rightBottom,
            rightBottom,
            leftBottom,
            leftBottom
        )
        val path = Path()
        path.addRoundRect(rect, roundCorners, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundCorner && (leftTop == other.leftTop && rightTop == other.rightTop && leftBottom == other.leftBottom && rightBottom == other.rightBottom)
    }

    override fun hashCode(): Int {
        return id.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()
    }

    /**
     * Only the dp-based id goes into the disk cache key, so two transforms with the same dp radii
     * share disk entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

}
