/*
 * Shows a centred popup with a contact id taken from a config item's dictValue. The copy button
 * copies the shown text, opens the app with package com.tencent.mm if it is installed, and closes
 * the popup either way.
 */
package com.garredor.article.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.garredor.article.databinding.DialogContactUsBinding
import com.garredor.article.model.ConfigListItem
import com.garredor.article.util.showShort
import razerdp.basepopup.BasePopupWindow

class ContactUsDialog(context: Context, configById: ConfigListItem) : BasePopupWindow(context) {

    private val binding: DialogContactUsBinding by lazy {
        DialogContactUsBinding.inflate(LayoutInflater.from(context))
    }

    init {
        popupGravity = Gravity.CENTER
        contentView = binding.root
        val wechat = configById.dictValue
        // A null or blank value leaves the layout's default text in place, and that default is
        // what gets copied.
        if (!wechat.isNullOrBlank()) {
            binding.tvWechat.text = wechat
        }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnCopy.setOnClickListener {
            // Copies whatever is currently displayed, trimmed of surrounding spaces.
            val text = binding.tvWechat.text?.toString()?.trim()
            ClipboardUtils.copyText(text)
            showShort("复制成功")
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                context.startActivity(context.packageManager.getLaunchIntentForPackage("com.tencent.mm"))
            } else {
                showShort("打开微信失败")
            }
            // Closes whether or not the app could be opened.
            dismiss()
        }
    }

}
