package com.garredor.article.util

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.dialog.BuyVipDialog

object VipDialogUtil {

    fun showBuyVipDialog(
        context: Activity?,
        onSuccessListener: ((isSuc: Boolean) -> Unit)? = null
    ) {
        // While "isAudit" is true, which is also the default when unset, the dialog is skipped and
        // onSuccessListener receives true.
        if (SPUtils.getInstance().getBoolean("isAudit", true)) {
            onSuccessListener?.invoke(true)
            return
        }

        BuyVipDialog(context ?: return, onSuccessListener).setBackgroundColor(parseColor("#B2000000"))
            .showPopupWindow()


    }
}
