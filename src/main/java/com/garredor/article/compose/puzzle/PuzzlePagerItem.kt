/*
 * Shows one puzzle tab as a paged list that can be pulled to refresh. PuzzlePagerItem keeps a
 * HomeViewModel for each tab id, sets its puzzle type and flag, and hands the collected paging
 * items to PuzzlePagerItemPage. That page owns a refreshing flag. Setting the flag to true starts
 * a reload, and the flag returns to false once the paging refresh is no longer Loading.
 */
package com.garredor.article.compose.puzzle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.garredor.article.common.paging.PagingStateUtil
import com.garredor.article.common.widget.TabTitle
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.ui.theme.color_white
import com.garredor.article.viewModel.HomeViewModel
import com.zj.refreshlayout.SwipeRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Composable
fun PuzzlePagerItem(
    navHostController: NavHostController,
    tabTitle: TabTitle,
    puzzle: Boolean = false
) {
    // The view model is keyed on tabTitle.id. It survives recompositions of the same tab, and a
    // new one is created only when the tab id changes.
    val viewModel: HomeViewModel = remember(tabTitle.id) { HomeViewModel() }
    // The type and the puzzle flag are assigned on every recomposition, not only when the view
    // model is created. This happens before puzzleList is collected.
    viewModel.setPuzzleType(tabTitle.id)
    viewModel.puzzle = puzzle
    val data = viewModel.puzzleList.collectAsLazyPagingItems()
    PuzzlePagerItemPage(data)
}

@Composable
fun PuzzlePagerItemPage(contentList: LazyPagingItems<PuzzleItemBean>) {
    // The flag starts as true, so the first composition shows the refresh indicator and the effect
    // below runs an initial load.
    val refreshing = remember {
        mutableStateOf(true)
    }
    // Reload, then after a short wait take the refreshing flag from the paging load state
    LaunchedEffect(key1 = refreshing.value) {
        // Clearing the flag changes the key and restarts the effect. In that run this check is
        // false, so nothing happens.
        if (refreshing.value) {
            contentList.refresh()
            // The 2000 ms wait gives the paging refresh time to report Loading. If it is still
            // loading then, the flag clears once it is done.
            delay(2000)
            // first suspends until the refresh state is NotLoading or Error, so a failed load also
            // ends the indicator.
            snapshotFlow { contentList.loadState.refresh }.first { it !is LoadState.Loading }
            refreshing.value = false
        }
    }
    SwipeRefreshLayout(
        isRefreshing = refreshing.value,
        onRefresh = {
            refreshing.value = true
            contentList.refresh()
        },
        modifier = Modifier.fillMaxSize()
    ) {
        PagingStateUtil().pagingStateUtil(pagingData = contentList) {
            // The scroll position is kept in remembered state, so it persists across
            // recompositions of this content.
            val state = rememberLazyListState()
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color_white),
                state = state,
            ) {
                // Paging Compose passes a null item while its page is a placeholder, and
                // puzzleItemContent receives it unchanged.
                itemsIndexed(items = contentList) { index, item ->
                    ComposableSingletons.puzzleItemContent(this, index, item)
                }
            }
        }
    }
}

@Preview(showBackground = true, name = "无头像")
@Composable
fun ShowPuzzlePagerItemPage() {
    // The preview uses tab id 0 and leaves puzzle at its default of false.
    val title = TabTitle(0, "android")
    val navHostController = rememberNavController()
    PuzzlePagerItem(navHostController, title)
}
