/*
 * Lists the collected puzzles as paged items inside the shared screen frame, reusing the puzzle
 * tab's page body.
 */
package com.garredor.article.compose.mine

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.common.BaseScreen
import com.garredor.article.compose.puzzle.PuzzlePagerItemPage
import com.garredor.article.viewModel.CollectViewModel

/**
 * 收藏的拼图: the user's collected puzzles, in the same rows as the puzzle tab.
 */
@Composable
fun CollectPuzzleCompose(onFinish: () -> Unit) {
    // Under the same owner, this returns the same CollectViewModel instance that
    // CollectPicTextCompose gets, because both request it with the default key.
    val viewModel: CollectViewModel = viewModel()
    // Only puzzleList is collected here; the picture-text flow is left unread.
    val pagingItems = viewModel.puzzleList.collectAsLazyPagingItems()
    BaseScreen(
        content = {
            PuzzlePagerItemPage(pagingItems)
        },
        title = "收藏的拼图",
        onBackClick = onFinish
    )
}
