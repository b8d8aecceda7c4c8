/*
 * Builds a PayDialog from the context, price and payNow callback, and shows it at once as a popup
 * window.
 */
package com.garredor.article.util

import android.content.Context
import com.garredor.article.dialog.PayDialog

object PayDialogUtil {
    /**
     * A null context shows nothing.
     */
    fun showPayDialog(context: Context?, price: String, payNow: (price: String, payWay: String) -> Unit) {
        val dialog = PayDialog(context ?: return, price, payNow)
        dialog.showPopupWindow()
    }
}
