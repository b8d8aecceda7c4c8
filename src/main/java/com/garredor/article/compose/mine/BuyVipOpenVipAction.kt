/*
 * Action that passes the selected position to openVipListener, or 0 when no position is set.
 */
package com.garredor.article.compose.mine

class BuyVipOpenVipAction(
    private val openVipListener: (Int) -> Unit,
    private val selectedPosition: Int?
) : () -> Unit {
    override fun invoke() {
        openVipListener.invoke(selectedPosition ?: 0)
    }
}
