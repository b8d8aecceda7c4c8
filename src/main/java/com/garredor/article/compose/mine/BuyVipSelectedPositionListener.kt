/*
 * Position listener that stores the chosen index in the shared int state and logs the new value
 * for debugging.
 */
package com.garredor.article.compose.mine

import androidx.compose.runtime.MutableIntState
import com.blankj.utilcode.util.LogUtils

class BuyVipSelectedPositionListener(
    private val selectedPositionState: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        selectedPositionState.intValue = position
        LogUtils.d(" selectedPosition : ", selectedPositionState.intValue)
    }
}
