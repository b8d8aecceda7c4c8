/*
 * Adds one Bitmap.createBitmap overload to Robolectric's legacy Bitmap shadow, so Compose can
 * create its bitmaps while tests draw windows.
 */
package com.garredor.article

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.util.DisplayMetrics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap

/**
 * Robolectric's legacy Bitmap with the one overload it lacks: Compose makes its ImageBitmaps
 * (vector icons, text fields) through createBitmap(DisplayMetrics, width, height, config, hasAlpha,
 * colorSpace), which otherwise answers null once a window is drawn, as PixelCopy's shadow does.
 */
@Implements(Bitmap::class, isInAndroidSdk = false)
class LegacyBitmapShadow : ShadowLegacyBitmap() {
    companion object {
        @JvmStatic
        @Implementation
        fun createBitmap(display: DisplayMetrics?, width: Int, height: Int, config: Bitmap.Config, hasAlpha: Boolean, colorSpace: ColorSpace?): Bitmap =
            Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace ?: ColorSpace.get(ColorSpace.Named.SRGB))
    }
}
