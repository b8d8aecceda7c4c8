package com.garredor.article.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.garredor.article.databinding.LoadingBinding
import razerdp.basepopup.BasePopupWindow

/**
 * A spinner with a line of tips over the given view; the tips can change while it shows.
 */
class LoadingPopup(context: Context, tips: String) : BasePopupWindow(context) {

    private val binding: LoadingBinding by lazy {
        LoadingBinding.inflate(LayoutInflater.from(context))
    }

    init {
        popupGravity = Gravity.CENTER
        contentView = binding.root
        binding.tips.text = tips
    }

    fun show(view: View) {
        showPopupWindow(view)
    }

    fun setTips(tips: String) {
        binding.tips.text = tips
    }
}
