/*
 * A centred popup with a title and a message that leads the user through a permission step.
 * Tapping the confirm button runs agreeListener and then dismisses the popup. showPopupWindow is
 * overridden: when PermissionApi reports the given permissions as granted, agreeListener runs at
 * once and nothing is shown.
 */
package com.garredor.article.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.blankj.utilcode.util.ScreenUtils
import com.garredor.article.databinding.DialogPermissionBinding
import com.garredor.article.util.OnDebounceClickListener
import com.hjq.permissions.PermissionApi
import com.scwang.smart.refresh.layout.util.SmartUtil
import razerdp.basepopup.BasePopupWindow

class PermissionDialog(
    context: Context?,
    private val permissionList: List<String>,
    title: String,
    text: String,
    private val agreeListener: () -> Unit
) : BasePopupWindow(context) {

    private lateinit var binding: DialogPermissionBinding

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(true)
        // Leaves a 48dp gap in total, 24dp on each side. For example, a 1080px screen at density 3
        // gives 1080 − 144 = 936px.
        setWidth(ScreenUtils.getScreenWidth() - SmartUtil.dp2px(48f))

        binding = DialogPermissionBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // The debounced listener stops quick repeat taps from running agreeListener twice.
        binding.btnSure.setOnClickListener(OnDebounceClickListener {
            agreeListener()
            dismiss()
        })
        binding.tvTitle.text = title
        binding.tvTips.text = text

    }

    override fun showPopupWindow() {
        // When the permissions are already granted, this skips the popup and behaves as if the
        // user had confirmed.
        if (PermissionApi.isGrantedPermissions(context, permissionList)) {
            agreeListener.invoke()
        } else {
            super.showPopupWindow()
        }
    }

}
