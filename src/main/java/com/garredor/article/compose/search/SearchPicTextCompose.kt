/*
 * Shows paged picture-text results for a keyword by collecting a view model's picture-text flow
 * into PictureTextPagerItemPage.
 */
package com.garredor.article.compose.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.compose.home.PictureTextPagerItemPage
import com.garredor.article.viewModel.SearchViewModel

@Composable
fun SearchPicTextCompose(searchContent: String) {
    // Keyed on the keyword, so each distinct keyword builds a fresh view model, held only while
    // this stays composed.
    val searchViewModel = remember(searchContent) { SearchViewModel() }
    searchViewModel.searchContent = searchContent

    val list = searchViewModel.pictureTextList.collectAsLazyPagingItems()
    PictureTextPagerItemPage(list)
}

@Composable
fun ShowSearchPicTextCompose() {
    SearchPicTextCompose(
        searchContent = "",
    )
}
