/*
 * Lazy-list content that emits one VipItemCompose per VipInfo. It marks the item at
 * selectedPosition as selected and reports each click back as a list position.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.lazy.LazyListScope
import com.garredor.article.model.VipInfo

class BuyVipItemsRowContent(
    private val vipInfoList: List<VipInfo>?,
    private val selectedPosition: Int?,
    private val onItemClickListener: (Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // A null list yields zero items, so the get below never runs against null.
        lazyListScope.items(vipInfoList?.size ?: 0) { index ->
            val vipInfo = vipInfoList?.get(index)
            val isSelected = selectedPosition != null && index == selectedPosition
            VipItemCompose(vipInfo, isSelected) {
                // indexOf returns the position of the first equal entry, so a duplicate maps to
                // its earlier copy, and an absent item gives -1.
                val position = vipInfoList?.indexOf(it) ?: 0
                onItemClickListener.invoke(position)
            }
        }
    }
}
