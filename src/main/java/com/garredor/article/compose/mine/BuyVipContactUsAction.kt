/*
 * Click action that shows a ContactUsDialog over the activity for the current config item. It
 * reads the State only when invoked, so a null value shows nothing.
 */
package com.garredor.article.compose.mine

import androidx.compose.runtime.State
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.dialog.ContactUsDialog
import com.garredor.article.model.ConfigListItem

class BuyVipContactUsAction(
    private val keFuInfo: State<ConfigListItem?>,
    private val buyVipActivity: BuyVipActivity,
) : () -> Unit {
    override fun invoke() {
        keFuInfo.value?.let { ContactUsDialog(buyVipActivity, it).showPopupWindow() }
    }
}
