/*
 * Shows a picture from a content Uri, lets the user edit it and returns the edited copy. Flags in
 * the Intent choose the edits: a centre square, a quarter turn per tap, or a zoom. Each change of
 * degrees or scale rebuilds the result from the untouched source, so edits never compound. The
 * cross finishes without a result, and so does the check mark when the source would not decode.
 */
package com.garredor.article

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ImageUtils
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_white
import com.google.accompanist.insets.statusBarsHeight
import java.io.File

/**
 * 图片裁剪中转页：needCrop 裁成居中正方形，needRotate 旋转 90°（点图再转 90°），needScale 点图放大居中区域；
 * 确定后把结果写入缓存文件，以 "result" Uri 返回 RESULT_OK
 */
class CropImageMiddleActivity : BaseComponentActivity() {

    private val selectedImage by lazy { intent.getParcelableExtra<Uri>("selectedImage") }
    private val titleText by lazy { intent.getStringExtra("com.garredor.article.UcropToolbarTitleText") ?: "" }
    private val needCrop by lazy { intent.getBooleanExtra("com.garredor.article.needCrop", false) }
    private val needRotate by lazy { intent.getBooleanExtra("com.garredor.article.needRotate", false) }
    private val needScale by lazy { intent.getBooleanExtra("com.garredor.article.needScale", false) }

    /**
     * Decoded once, lazily; an unreadable Uri or a failed decode gives null instead of a crash,
     * and then no picture is shown.
     */
    private val source: Bitmap? by lazy {
        selectedImage?.let { uri ->
            runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
    }

    /**
     * result is remembered by degrees and scale, so it is recomputed only when a tap changes one
     * of them.
     */
    override fun setContent(): @Composable () -> Unit = {
        var degrees by remember { mutableIntStateOf(if (needRotate) 90 else 0) }
        var scale by remember { mutableFloatStateOf(1f) }
        val result = remember(degrees, scale) { source?.let { edit(it, degrees, scale) } }
        Column(modifier = Modifier.fillMaxSize().background(color_white)) {
            // Takes up the status bar's height so the toolbar sits below it.
            Spacer(modifier = Modifier.statusBarsHeight().fillMaxWidth())
            Row(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close_black),
                    contentDescription = "cancel",
                    modifier = Modifier.size(20.dp).clickable { finish() }
                )
                Text(
                    text = titleText,
                    modifier = Modifier.weight(1f),
                    color = color_ff3a3a3c,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                // With no result the check mark only finishes, which leaves the default
                // RESULT_CANCELED.
                Image(
                    painter = painterResource(id = R.drawable.ic_sure_black),
                    contentDescription = "sure",
                    modifier = Modifier.size(20.dp).clickable { if (result != null) save(result) else finish() }
                )
            }
            if (result != null) {
                // Taps on the picture are enabled only when rotation or zoom was asked for.
                Image(
                    bitmap = result.asImageBitmap(),
                    contentDescription = "cropImage",
                    modifier = Modifier.fillMaxWidth().weight(1f).clickable(enabled = needRotate || needScale) {
                        // Quarter turns cycle through 90, 180, 270 and 0 by the modulo.
                        if (needRotate) degrees = (degrees + 90) % 360
                        // Zoom steps through 1, 1.5 and 2, then wraps back to 1.
                        if (needScale) scale = if (scale >= 2f) 1f else scale + 0.5f
                    }
                )
            }
        }
    }

    /**
     * Centre square when cropping, then the centre 1/scale of that, turned by degrees.
     */
    private fun edit(src: Bitmap, degrees: Int, scale: Float): Bitmap {
        // Used only when cropping: the shorter side bounds the square.
        val side = minOf(src.width, src.height)
        // A 1200x900 source cropped at scale 1.5 has side 900, so width and height are 600;
        // coerceAtLeast keeps the size from reaching zero.
        val width = ((if (needCrop) side else src.width) / scale).toInt().coerceAtLeast(1)
        val height = ((if (needCrop) side else src.height) / scale).toInt().coerceAtLeast(1)
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // The region is centred at (1200-600)/2 = 300 across and (900-600)/2 = 150 down; the
        // matrix turns it, and true smooths the turned pixels.
        return Bitmap.createBitmap(src, (src.width - width) / 2, (src.height - height) / 2, width, height, matrix, true)
    }

    private fun save(bitmap: Bitmap) {
        // The millisecond name gives each save its own file in cacheDir.
        val file = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        // JPEG at quality 90 of 100.
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 90)
        setResult(RESULT_OK, Intent().putExtra("result", Uri.fromFile(file)))
        finish()
    }
}
