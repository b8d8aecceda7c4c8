/*
 * Handles a tap on a template item. Paid items for non-members go through the membership dialog.
 * Other items immediately become the current look, by copying the item's path, collect count, id
 * and favorite flag into shared holders.
 */
package com.garredor.article.compose.share

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil
import kotlin.jvm.internal.Ref

// 查看点击动作
class LookClickAction(
    private val pagingItems: LazyPagingItems<TemplateItemBean>,
    private val index: Int,
    private val context: Context,
    private val currentLookId: Ref.IntRef,
    private val currentLookPathState: MutableState<String>,
    private val currentLookCollectNumState: MutableIntState,
    private val isFavoritesState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 付费内容且非会员时弹出开通会员弹窗
        if (pagingItems[index]?.needPay == 1 && !CacheManager.get().isVip && context is Activity) {
            VipDialogUtil.showBuyVipDialog(context, LookSelectionUpdater(
                pagingItems, index, currentLookId, currentLookPathState, currentLookCollectNumState, isFavoritesState
            ))
        } else {
            // A missing item yields an empty path, zero count, id 0 and not favorite. The favorite
            // flag is true only when isFavorites equals 1.
            currentLookPathState.value = pagingItems[index]?.imagePath ?: ""
            currentLookCollectNumState.intValue = pagingItems[index]?.collectNum ?: 0
            // The id lives in a plain IntRef, so changing it does not trigger recomposition the
            // way the state fields do.
            currentLookId.element = pagingItems[index]?.id ?: 0
            isFavoritesState.value = pagingItems[index]?.isFavorites == 1
        }
    }
}
