/*
 * Shows the used-template list as a paged grid inside BaseScreen with pull-to-refresh. A
 * remembered TemplateViewModel supplies usedTemplateList, which is collected as LazyPagingItems
 * and handed to TemplateGridContent as the grid content. One refreshing flag drives both the swipe
 * indicator and a LaunchedEffect that refreshes the data, then clears the flag once paging's
 * refresh state has left Loading.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.common.BaseScreen
import com.garredor.article.viewModel.TemplateViewModel
import com.zj.refreshlayout.SwipeRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * 已使用模板列表
 */
@Composable
fun MineUsedTemplateCompose(onFinish: () -> Unit) {
    // remember keeps one view model across recompositions, so the setPictureTextType call runs
    // only on first composition.
    val viewModel = remember {
        TemplateViewModel().also {
            it.setPictureTextType(0,"template")
        }
    }
    val usedTemplateData = viewModel.usedTemplateList.collectAsLazyPagingItems()
    val refreshing = remember {
        mutableStateOf(false)
    }
    //加载状态
    LaunchedEffect(refreshing.value, block = {
        if (refreshing.value){
            usedTemplateData.refresh()
            // Holds the indicator for at least two seconds and gives the refresh time to start
            // before its load state is checked.
            delay(2000)
            // Suspends until the refresh state becomes NotLoading or Error, so a failed load also
            // ends the spinner.
            snapshotFlow { usedTemplateData.loadState.refresh }.first { it !is LoadState.Loading }
            refreshing.value = false
        }
    })

    BaseScreen(
        title = "已使用模板",
        content = {
            SwipeRefreshLayout(
                modifier = Modifier.fillMaxSize(),
                isRefreshing = refreshing.value,
                onRefresh = {
                    refreshing.value=true
                    usedTemplateData.refresh()
                            },
               content = TemplateGridContent(usedTemplateData)
            )
        }
    ) {
        onFinish()
    }
}


@Preview(showBackground = true)
@Composable
fun ShowUsedTemplateCompose() {
     // Renders the screen with a no-op finish callback.
     MineUsedTemplateCompose{}
}
