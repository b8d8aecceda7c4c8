/*
 * Builds a staggered grid of TemplateItem cells from paged template data. TemplateGridContent is
 * not composable itself but returns a composable lambda, so a caller can pass it straight into a
 * content slot such as SwipeRefreshLayout's. The grid state is remembered when that lambda
 * composes.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.garredor.article.compose.share.TemplateItem
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_white

/**
 * 模板网格列表
 */

@Suppress("FunctionName")
internal fun TemplateGridContent(items: LazyPagingItems<TemplateItemBean>): @Composable () -> Unit = @Composable {
    val gridState = rememberLazyStaggeredGridState()
    // Adaptive(110.dp) fits as many columns of at least 110dp as the width allows: a 342dp inner
    // width with 9dp spacing gives (342+9)/(110+9) ≈ 2.95, so two columns.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Adaptive(110.dp),
        state = gridState,
        verticalItemSpacing = 9.dp,
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        modifier = Modifier
            .padding(9.dp)
            .fillMaxSize()
            .background(color_white)
    ) {
        // Indexing the paging items tells the pager which position is being read, which can
        // trigger loading more pages; a null placeholder draws no cell at that index.
        items(
            count = items.itemCount,
        ) { index ->
            items[index]?.let {
                TemplateItem(
                    bean = it
                )
            }
        }

    }
}
