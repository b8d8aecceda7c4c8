/*
 * Payment action that turns a price string and a pay method into an order request on BuyViewModel.
 * A user who is not logged in is sent to login and no order is made. Otherwise the price is
 * converted, the selected VipInfo supplies monthCode and id, and payWay chooses createOrder or
 * createAliOrder.
 */
package com.garredor.article.compose.mine

import androidx.compose.runtime.MutableState
import com.garredor.article.ActivityNavigation
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.model.VipInfo
import com.garredor.article.util.CacheManager
import com.garredor.article.util.toIntPrice
import com.garredor.article.viewModel.BuyViewModel
import java.math.BigDecimal

class BuyVipPayAction(
    private val buyVipActivity: BuyVipActivity,
    private val buyViewModel: BuyViewModel?,
    private val selectedVipInfoState: MutableState<VipInfo?>
) : (String, String) -> Unit {
    override fun invoke(price: String, payWay: String) {
        if (!CacheManager.get().isLogin) {
            ActivityNavigation.startLogin(buyVipActivity, false)
            return
        }
        // price is scaled by 100 before being sent with the order
        val finalPrice = price
            .toBigDecimal()
            .multiply(BigDecimal(100))
            .toIntPrice()
        // Falls back to 1 when no VipInfo is selected.
        val vipLabelId = selectedVipInfoState.value?.monthCode ?: 1
        // Any payWay other than "wx" or "ali" does nothing, and so does a null buyViewModel. The
        // order id passed on may be null.
        when (payWay) {
            "wx" -> buyViewModel
                ?.createOrder(finalPrice, vipLabelId, selectedVipInfoState.value?.id)

            "ali" -> buyViewModel
                ?.createAliOrder(finalPrice, vipLabelId, selectedVipInfoState.value?.id)
        }
    }
}
