package com.garredor.article.util

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.dialog.BuyVipDialog

object VipDialogUtil {

    fun showBuyVipDialog(
        context: Activity?,
        jumpOnce: ((isSuc: Boolean) -> Unit)? = null
    ) {
        // While "isAudit" is true, which is also the default when unset, the dialog is skipped and
        // jumpOnce receives true.
        if (SPUtils.getInstance().getBoolean("isAudit", true)) {
            jumpOnce?.invoke(true)
            return
        }

        BuyVipDialog(context, jumpOnce).setBackgroundColor(parseColor("#B2000000"))
            .showPopupWindow()


    }
}
