/*
 * Plugs into the chat box's text field; filter ignores every argument, so edits of any length pass
 * through.
 */
package com.bsqlong.zhiying.view

import android.text.InputFilter
import android.text.Spanned

/**
 * The chat box's input filter. It accepts every edit unchanged (returning null keeps the typed
 * text as it is).
 */
class ChatInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? = null
}
