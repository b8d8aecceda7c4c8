/*
 * Shows paged puzzle results for a keyword by collecting a view model's puzzle flow into
 * PuzzlePagerItemPage.
 */
package com.garredor.article.compose.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.compose.puzzle.PuzzlePagerItemPage
import com.garredor.article.viewModel.SearchViewModel

@Composable
fun SearchPuzzleCompose(searchContent: String) {
    // Keyed on the keyword, so each distinct keyword builds a fresh view model, held only while
    // this stays composed.
    val searchViewModel = remember(searchContent) { SearchViewModel() }
    searchViewModel.searchContent = searchContent

    val list = searchViewModel.puzzleList.collectAsLazyPagingItems()
    PuzzlePagerItemPage(list)
}

@Composable
fun ShowSearchPuzzleCompose() {
    SearchPuzzleCompose(
        searchContent = "",
    )
}
