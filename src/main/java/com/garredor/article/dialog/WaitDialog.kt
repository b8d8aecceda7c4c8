/*
 * A cancelable loading dialog that shows a tip text, centred and sized to its content. setText can
 * change the tip while the dialog is open.
 */
package com.garredor.article.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garredor.article.R
import com.garredor.article.databinding.DialogWaitBinding

class WaitDialog(context: Context, tips: String = "加载中...") : Dialog(
    context, R.style.Picture_Theme_AlertDialog
) {
    private val binding by lazy { DialogWaitBinding.inflate(LayoutInflater.from(context)) }

    init {
        setContentView(binding.root)
        binding.tvTips.text = tips
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setDialogSize()
    }

    /**
     * The window attributes are edited and then assigned back, which applies them. If there is no
     * window, the let block is skipped and the default size is kept.
     */
    private fun setDialogSize() {
        val layoutParams = window?.attributes
        layoutParams?.let { layout ->
            layout.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layout.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layout.gravity = Gravity.CENTER
            window?.setWindowAnimations(R.style.PictureThemeDialogWindowStyle)
            window?.attributes = layout
        }
    }

    /**
     * Updates the same lazily inflated view that init set as the content.
     */
    fun setText(tips:String) {
        binding.tvTips.text = tips
    }
}
