package com.garredor.article.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.Window

/**
 * Captures what view shows as a bitmap. With a window (API 26+) the pixels are copied from the
 * screen, which also catches hardware bitmaps; otherwise, or if the copy fails, the view is drawn
 * onto a canvas. callback gets null and false when the view has no size.
 */
fun viewToImage(window: Window?, view: View?, callback: (bitmap: Bitmap?, success: Boolean) -> Unit) {
    if (view == null || view.width <= 0 || view.height <= 0) {
        callback(null, false)
        return
    }
    val drawn = {
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }
    if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        callback(drawn(), true)
        return
    }
    val location = IntArray(2)
    view.getLocationInWindow(location)
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    try {
        PixelCopy.request(
            window,
            Rect(location[0], location[1], location[0] + view.width, location[1] + view.height),
            bitmap,
            { result -> callback(if (result == PixelCopy.SUCCESS) bitmap else drawn(), true) },
            Handler(Looper.getMainLooper())
        )
    } catch (e: IllegalArgumentException) {
        // The window has no surface yet.
        callback(drawn(), true)
    }
}

@JvmName("viewToImageExt")
fun Window?.viewToImage(view: View?, callback: (bitmap: Bitmap?, success: Boolean) -> Unit) =
    viewToImage(this, view, callback)
