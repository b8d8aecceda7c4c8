/*
 * Shows paged article search results for one search string. A view model is tied to that string
 * and given it. Its paged list is collected into lazy paging items for ArticlePagerItemPage.
 */
package com.garredor.article.compose.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.compose.collectAsLazyPagingItems

import com.garredor.article.compose.home.ArticlePagerItemPage
import com.garredor.article.viewModel.SearchViewModel

@Composable
fun SearchTextCompose(searchContent: String) {
    // Keyed on searchContent, so a new view model is made only when the string changes and is kept
    // across other recompositions.
    val searchViewModel = remember(searchContent) { SearchViewModel() }
    searchViewModel.setSearchContent(searchContent)
    val articleItemPages = searchViewModel.getArticleList()
    val articleItems = articleItemPages.collectAsLazyPagingItems()
    ArticlePagerItemPage(articleItems)
}

@Preview("搜索文章页面")
@Composable
fun ShowSearchTextCompose() {
    // The preview uses an empty search string.
    SearchTextCompose("")
}
