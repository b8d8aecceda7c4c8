/*
 * Shows one tab's paged article list inside a swipe-to-refresh layout. ArticlePagerItem keeps an
 * ArticleViewModel per tab id and passes its collected paging items to ArticlePagerItemPage. The
 * page starts out refreshing, so its launched effect reloads the list on first composition and
 * clears the flag once the refresh stops loading. A pull-down sets the flag again, which restarts
 * that effect.
 */
package com.garredor.article.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.garredor.article.common.paging.PagingStateUtil
import com.garredor.article.model.ArticleItemBean
import com.garredor.article.model.ChildTitleBean
import com.garredor.article.ui.theme.color_white
import com.garredor.article.viewModel.ArticleViewModel
import com.belrelia.common.widget.GsonUtils
import com.zj.refreshlayout.SwipeRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Composable
fun ArticlePagerItem(childTitleBean: ChildTitleBean) {
    // Keyed on the tab id, so the model survives recomposition and is only rebuilt when the id
    // changes; a null id gives article type 0.
    val model: ArticleViewModel = remember(childTitleBean.id) {
        ArticleViewModel().apply {
            articleType = childTitleBean.id ?: 0
        }
    }
    ArticlePagerItemPage(contentList = model.articleList.collectAsLazyPagingItems())
}


@Composable
fun ArticlePagerItemPage(contentList: LazyPagingItems<ArticleItemBean>) {
    // Starting at true is what makes the first composition load data.
    var refreshing by remember { mutableStateOf(true) }
    // The effect restarts on every flag change, but only the true case works; the restart caused
    // by setting false does nothing.
    LaunchedEffect(refreshing) {
        if (refreshing) {
            contentList.refresh()
            delay(2000)
            // Cleared once the refresh load is no longer Loading, 2000 ms at the earliest.
            snapshotFlow { contentList.loadState.refresh }.first { it !is LoadState.Loading }
            refreshing = false
        }
    }
    // Setting the flag here relaunches the effect above, which clears the spinner later.
    SwipeRefreshLayout(isRefreshing = refreshing, onRefresh = {
        refreshing = true
        contentList.refresh()
    }, modifier = Modifier.fillMaxSize()) {
        PagingStateUtil().run {
            pagingStateUtil(pagingData = contentList) {
                val state = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(
                            color = color_white
                        ),
                    state = state
                ) {
                    // Each key joins the position with the item's JSON, for example "3-" plus the
                    // JSON text of the fourth item, so a changed item at the same position gets a
                    // new key.
                    itemsIndexed(
                        items = contentList,
                        key = {
                                index,item->
                            "$index-${GsonUtils.toJson(item)}"
                        }
                    ) {index,item->
                        ArticleItem(item)
                    }
                }
            }
        }
    }
}
