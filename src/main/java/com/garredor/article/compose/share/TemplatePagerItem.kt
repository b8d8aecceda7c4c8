/*
 * Shows one tab's templates as a paged, two-column staggered grid with pull-to-refresh. The entry
 * composable builds a view model for the tab id, sets its type, collects its paging flow and
 * passes the items to TemplatePagerItem. There, one boolean state both drives the refresh spinner
 * and keys an effect that refreshes the data and clears the flag once loading ends. A preview
 * renders the same grid.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.garredor.article.adapter.discover.TemplateAdapter
import com.garredor.article.common.paging.PagingStateUtil
import com.garredor.article.common.widget.TabTitle
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_white
import com.garredor.article.viewModel.TemplateViewModel
import com.zj.refreshlayout.SwipeRefreshLayout

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Composable
fun TemplatePagerItemCompose(
    navHostController: NavHostController,
    tabTitle: TabTitle
) {
    // Keyed on the tab id, so switching tabs gives a fresh view model, while recompositions of the
    // same tab reuse it as long as this composable stays in composition.
    val viewModel = remember(tabTitle.id) { TemplateViewModel() }
    // This runs on every recomposition, before the paging flow is collected below.
    viewModel.setPictureTextType(tabTitle.id, "template")
    val templateList = viewModel.templateList.collectAsLazyPagingItems()
    TemplatePagerItem(navHostController, templateList)
}

@Composable
fun TemplatePagerItem(
    navHostController: NavHostController,
    pagingItems: LazyPagingItems<TemplateItemBean>
) {
    //刷新
    val pullRefreshState = remember { mutableStateOf(true) }
    // The flag starts as true, so the first composition triggers a refresh. Later, the effect
    // restarts each time the flag changes, and it only acts when the flag has become true.
    LaunchedEffect(pullRefreshState.value) {
        if (pullRefreshState.value) {
            pagingItems.refresh()
            delay(2000)
            // After 2000 ms the spinner turns off once the paging refresh is no longer loading.
            snapshotFlow { pagingItems.loadState.refresh }.first { it !is LoadState.Loading }
            // Clearing the flag hides the spinner. It also relaunches the effect, but that run
            // does nothing because the flag is now false.
            pullRefreshState.value = false
        }
    }
    SwipeRefreshLayout(
        isRefreshing = pullRefreshState.value,
        onRefresh = {
            pullRefreshState.value = true
            pagingItems.refresh()
        },
        modifier = Modifier.fillMaxSize(),
    ) {
        // The grid is passed as content together with the paging items.
        PagingStateUtil().pagingStateUtil(
            pagingData = pagingItems,
            content = {
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(2),
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxSize()
                        .background(color_white),
                    state = rememberLazyStaggeredGridState(),
                    verticalItemSpacing = 9.dp,
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    // Reading pagingItems[index] lets the paging library know which positions are
                    // on screen, so it can load the pages around them.
                    items(pagingItems.itemCount) { index ->
                        val template = pagingItems[index]
                        // Null entries are placeholders for items not loaded yet, and itemType 1
                        // entries are ad slots; neither is drawn as a template.
                        if (template != null && template.itemType != TemplateAdapter.ITEM_TYPE_AD) {
                            // Only real templates reach this call; for skipped slots the cell
                            // emits nothing.
                            TemplateItem(template)
                        }
                    }
                }
            })
    }
}

@Preview
@Composable
fun ShowTemplatePagerItem() {
    // The preview makes a fresh view model and never calls setPictureTextType.
    val templateList = TemplateViewModel()
        .templateList
        .collectAsLazyPagingItems()
    TemplatePagerItem(rememberNavController(), templateList)
}
