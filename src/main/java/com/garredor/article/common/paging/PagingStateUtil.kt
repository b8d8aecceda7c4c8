/*
 * Chooses what to draw for a paged list from its refresh and append load states: the caller's
 * content, an error view whose retry refreshes, or an empty full-size row while loading. Both
 * checks run in order, so both can emit UI in one composition.
 */
package com.garredor.article.common.paging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.garredor.article.common.ErrorComposable

class PagingStateUtil {
    /**
     * Plain field, not Compose state, so setting it triggers no recomposition.
     */
    var showNullScreen = false

    @Composable
    fun <T : Any> pagingStateUtil(pagingData: LazyPagingItems<T>, content: @Composable () -> Unit) {
        // 初始化请求
        when (pagingData.loadState.refresh) {
            is LoadState.NotLoading -> NotLoading {
                // At zero items the first pass only sets the flag and draws nothing; a later pass
                // still at zero shows the retry message.
                if (pagingData.itemCount == 0) {
                    if (!showNullScreen) showNullScreen = true
                    else ErrorComposable("暂无数据，请点击重试") { pagingData.refresh() }
                } else
                    content()
            }

            is LoadState.Error -> Error(pagingData)
            LoadState.Loading -> {
                Loading()
            }
        }
        // 下一页
        when (pagingData.loadState.append) {
            is LoadState.Error -> {
                Error(pagingData)
            }

            LoadState.Loading -> {
                Loading()
            }

            // The list itself is drawn by the refresh branch above.
            else -> {}
        }
    }

    @Composable
    private fun NotLoading(function: @Composable () -> Unit) {
        function()
    }

    @Composable
    private fun <T : Any> Error(items: LazyPagingItems<T>) {
        // Keyed on items, so the retry lambda is reused until a new paging instance arrives.
        val onRetry = remember(items) { { items.refresh() } }
        ErrorComposable(onRetry = onRetry)
    }

    @Composable
    private fun Loading() {
        // Has no children, so it only takes up space.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
        }
    }
}
