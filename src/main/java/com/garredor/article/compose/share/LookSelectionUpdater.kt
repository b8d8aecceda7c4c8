/*
 * Callback passed to the membership dialog. It applies the same current-look update as
 * LookClickAction, but only when called with true.
 */
package com.garredor.article.compose.share

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.garredor.article.model.TemplateItemBean
import kotlin.jvm.internal.Ref

// 查看选择更新器
class LookSelectionUpdater(
    private val pagingItems: LazyPagingItems<TemplateItemBean>,
    private val index: Int,
    private val currentLookId: Ref.IntRef,
    private val currentLookPathState: MutableState<String>,
    private val currentLookCollectNumState: MutableIntState,
    private val isFavoritesState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(purchased: Boolean) {
        // False leaves the selection untouched. The item is read at call time, so it reflects the
        // list as it is then.
        if (purchased) {
            currentLookPathState.value = pagingItems[index]?.imagePath ?: ""
            currentLookCollectNumState.intValue = pagingItems[index]?.collectNum ?: 0
            currentLookId.element = pagingItems[index]?.id ?: 0
            isFavoritesState.value = pagingItems[index]?.isFavorites == 1
        }
    }
}
