package com.garredor.article.util

import android.content.Context
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.load as coilLoad
import coil.transform.RoundedCornersTransformation
import com.blankj.utilcode.util.SizeUtils
import com.garredor.article.common.CoilImageEngine

/**
 * The image engine the picker (Matisse) draws with.
 */
typealias ImageLoadEngine = CoilImageEngine

private var gifImageLoader: ImageLoader? = null

/**
 * One app-wide Coil loader that also decodes (animated) GIFs.
 */
val Context.imageLoad: ImageLoader
    get() = gifImageLoader ?: ImageLoader.Builder(applicationContext)
        .components {
            if (Build.VERSION.SDK_INT >= 28) add(ImageDecoderDecoder.Factory()) else add(GifDecoder.Factory())
        }
        .build()
        .also { gifImageLoader = it }

/**
 * Loads url (address or file path) with the GIF-capable loader. placeholder shows while loading
 * and on failure; radius rounds the corners, in dp; flag fades the image in.
 */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int? = null, radius: Float = 0f, flag: Boolean = false) {
    coilLoad(url, context.imageLoad) {
        placeholder?.let {
            placeholder(it)
            error(it)
        }
        if (radius > 0f) transformations(RoundedCornersTransformation(SizeUtils.dp2px(radius).toFloat()))
        crossfade(flag)
    }
}
