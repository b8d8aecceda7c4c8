/*
 * Passes a click on to the wrapped listener only if at least 500 ms have passed since the last
 * click it passed on. A negative gap, such as after the clock is set back, also passes.
 */
package com.garredor.article.util

import android.view.View

class OnDebounceClickListener(val onClickListener: View.OnClickListener) : View.OnClickListener {
    private var lastClickTime = 0L
    private val MAX_DELAY_TIME = 500

    override fun onClick(view: View?) {
        val cur = System.currentTimeMillis()
        val delayTime = cur - lastClickTime
        if (delayTime >= MAX_DELAY_TIME || delayTime < 0) {
            lastClickTime = cur
            onClickListener.onClick(view)
        }
    }
}
