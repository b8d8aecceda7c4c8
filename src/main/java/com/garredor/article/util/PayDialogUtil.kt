package com.garredor.article.util

import android.content.Context
import com.garredor.article.dialog.PayDialog

object PayDialogUtil {
    /**
     * Context may be null and is handed to PayDialog unchecked.
     */
    fun showPayDialog(context: Context?, price: String, payNow: (type: String, score: String?) -> Unit) {
        val dialog = PayDialog(context, price, payNow)
        dialog.showPopupWindow()
    }
}
