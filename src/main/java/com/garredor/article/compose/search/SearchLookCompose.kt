/*
 * Shows paged article results for a keyword by collecting a view model's article flow into
 * ArticlePagerItemPage.
 */
package com.garredor.article.compose.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.compose.home.ArticlePagerItemPage
import com.garredor.article.viewModel.SearchViewModel

@Composable
fun SearchLookCompose(searchContent: String) {
    // Keyed on the keyword, so each distinct keyword builds a fresh view model, held only while
    // this stays composed.
    val searchViewModel = remember(searchContent) { SearchViewModel() }
    searchViewModel.searchContent = searchContent

    val list = searchViewModel.articleList.collectAsLazyPagingItems()
    ArticlePagerItemPage(list)
}

@Composable
fun ShowSearchLookCompose() {
    SearchLookCompose(
        searchContent = "",
    )
}
