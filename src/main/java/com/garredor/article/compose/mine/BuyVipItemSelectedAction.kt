/*
 * Item action that stores the VipInfo at the clicked index in shared state, then sets the flag
 * that shows the dialog.
 */
package com.garredor.article.compose.mine

import androidx.compose.runtime.MutableState
import com.garredor.article.model.VipInfo

class BuyVipItemSelectedAction(
    private val vipInfoList: List<VipInfo>,
    private val selectedVipInfoState: MutableState<VipInfo?>,
    private val showDialogState: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // An index outside vipInfoList throws here, before the dialog flag is set.
        selectedVipInfoState.value = vipInfoList[index]
        showDialogState.value = true
    }
}
