/*
 * Lists the collected picture-texts as paged items inside the shared screen frame, reusing the
 * home feed's page body.
 */
package com.garredor.article.compose.mine

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.common.BaseScreen
import com.garredor.article.compose.home.PictureTextPagerItemPage
import com.garredor.article.viewModel.CollectViewModel

/**
 * 收藏的图文: the user's collected picture-texts, in the same rows as the home feed.
 */
@Composable
fun CollectPicTextCompose(onFinish: () -> Unit) {
    // viewModel() ties the instance to the current ViewModelStoreOwner, so it survives
    // recomposition and configuration changes.
    val viewModel: CollectViewModel = viewModel()
    // collectAsLazyPagingItems turns the paging flow into items that the reused page reads and
    // pages through.
    val pagingItems = viewModel.pictureTextList.collectAsLazyPagingItems()
    BaseScreen(
        content = {
            PictureTextPagerItemPage(pagingItems)
        },
        title = "收藏的图文",
        onBackClick = onFinish
    )
}
