package com.garredor.article.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

object UIUtils {

    fun getScreenWidthInPx(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * Detaches the view (e.g. a recycled ad view) from its parent so it can be added elsewhere.
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
