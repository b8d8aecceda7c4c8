/*
 * Lays out paged collection items as a three-column grid of square, rounded-corner images loaded
 * by Coil's AsyncImage. It is fed the LazyPagingItems from CollectLookCompose. Reading each item
 * by index is what drives Paging to fetch further pages as the user scrolls.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.garredor.article.model.CollectLookItemInfo
import com.garredor.article.ui.theme.color_white

@Composable
internal fun CollectLookGridContent(pagingItems: LazyPagingItems<CollectLookItemInfo>) {
    // Only horizontal gaps come from spacedBy(9.dp); no vertical arrangement is set, so rows are
    // separated only by the outer 9.dp content padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color_white),
        state = rememberLazyGridState(),
        contentPadding = PaddingValues(9.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        // Indexing pagingItems tells Paging which position is being read, which triggers the next
        // page load near the end. The result is null for a not-yet-loaded slot, so imagePath is
        // null and Coil gets a null model for that cell.
        items(pagingItems.itemCount) {
            val imagePath = pagingItems[it]?.imagePath
            // fillMaxWidth with aspectRatio(1F) makes each cell a square as wide as its column.
            // Crop fills that square and cuts the edges of non-square images.
            AsyncImage(
                model = imagePath,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1F)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}
