/*
 * Shows the paged "look" collection from CollectViewModel inside BaseScreen, wrapped in a
 * pull-to-refresh layout over CollectLookGridContent. The refreshing flag is shared by the swipe
 * callback, which sets it, and a LaunchedEffect, which clears it. The effect clears the flag only
 * once the paging refresh has finished.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.common.BaseScreen
import com.garredor.article.viewModel.CollectViewModel
import com.zj.refreshlayout.SwipeRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Composable
fun CollectLookCompose(onFinish: () -> Unit) {
    val viewModel = remember { CollectViewModel() }
    // This call sits outside remember, so it runs again on every recomposition, not only the
    // first.
    viewModel.setPictureTextType(0, "look")
    val pagingItems = viewModel.collectLookList.collectAsLazyPagingItems()
    var refreshing by remember { mutableStateOf(false) }
    // Keyed on pagingItems, so the lambda is rebuilt only when the LazyPagingItems instance
    // changes. Setting refreshing to true restarts the effect below.
    val onRefresh = remember(pagingItems) {
        {
            refreshing = true
            pagingItems.refresh()
        }
    }

    // Reload, then keep the indicator only while the reload is still running.
    LaunchedEffect(refreshing) {
        // The effect relaunches whenever refreshing changes. When the flag is set back to false,
        // this return makes that new run do nothing.
        if (!refreshing) return@LaunchedEffect
        pagingItems.refresh()
        delay(2000)
        // Cleared once the reload is no longer Loading, 2000 ms after it starts at the earliest.
        snapshotFlow { pagingItems.loadState.refresh }.first { it !is LoadState.Loading }
        refreshing = false
    }

    BaseScreen(
        content = {
            SwipeRefreshLayout(
                isRefreshing = refreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize()
            ) {
                CollectLookGridContent(pagingItems)
            }
        },
        title = "收藏的表情包",
        onBackClick = onFinish
    )
}
