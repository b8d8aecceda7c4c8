/*
 * Shows one tab's paged picture-text list with pull-to-refresh. The outer composable keeps one
 * view model per tab id, passes it the tab id and puzzle flag on each recomposition, and collects
 * its paging flow. The inner composable owns a refreshing flag that both starts a refresh and
 * drives the refresh indicator. It lists the loaded items in a lazy column.
 */
package com.garredor.article.compose.home

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.ui.theme.color_white
import com.garredor.article.viewModel.HomeViewModel
import com.zj.refreshlayout.SwipeRefreshLayout

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Composable
fun PictureTextPagerItem(
    navHostController: NavHostController,
    tabTitle: TabTitle,
    puzzle: Boolean = false
) {
    Log.d("PictureTextPagerItem", "PictureTextPagerItem: ${tabTitle.id}")
    // Keyed on the tab id, so a different id builds a fresh view model, while recompositions for
    // the same id keep the existing one.
    val viewModel = remember(tabTitle.id) { HomeViewModel() }
    viewModel.setPictureTextType(tabTitle.id)
    viewModel.puzzle = puzzle
    val list = viewModel.pictureTextList.collectAsLazyPagingItems()

    PictureTextPagerItemPage(list)
}


@Composable
fun PictureTextPagerItemPage(contentList: LazyPagingItems<ImgTextItemBean>) {
    // Starts true, so the first composition shows the indicator and runs the initial refresh in
    // the effect below.
    val refreshing = remember {
        mutableStateOf(true)
    }
    // The effect restarts whenever the flag changes; when the flag turns false the body does
    // nothing.
    LaunchedEffect(key1 = refreshing.value) {
        if (refreshing.value) {
            contentList.refresh()
            // The flag clears once the refresh is no longer Loading, 2000 ms at the earliest.
            delay(2000)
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
        modifier = Modifier.fillMaxSize(),
    ) {
        PagingStateUtil().pagingStateUtil(pagingData = contentList) {
            val lazyListState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = color_white),
                state = lazyListState
            ) {
                // The index is ignored, and each item fills the full width of the column.
                itemsIndexed(contentList) { _, imgTextItemBean ->
                    PictureTextItem(
                        imgTextItemBean = imgTextItemBean,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ShowPictureTextPagerItemPage() {
    // Preview only; it builds its own view model for tab id 0.
    val title = TabTitle(0, "android")
    PictureTextPagerItem(rememberNavController(), title)
}
