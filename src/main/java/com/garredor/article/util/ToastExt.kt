package com.garredor.article.util

import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils

/**
 * Short toast from any thread; isCenter puts it in the middle of the screen. Null or empty text
 * shows nothing.
 */
fun showShort(msg: String?, isCenter: Boolean = false) {
    if (msg.isNullOrEmpty()) return
    ThreadUtils.runOnUiThread {
        val toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT)
        if (isCenter) toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}

@JvmName("showShortExt")
fun String?.showShort(isCenter: Boolean = false) = showShort(this, isCenter)
