/*
 * Action that hides a dialog by setting the shared Boolean state to false.
 */
package com.garredor.article.compose.mine

import androidx.compose.runtime.MutableState

class BuyVipDismissDialogAction(
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialogState.value = false
    }
}
