/*
 * Builds a constrained section that shows the current look's cover image, a share button, a
 * favorite button with a count, and a four-column paged grid of images. The caller owns the shared
 * holders passed to the constructor. Tapping a grid cell writes that cell's id, path, count and
 * favorite flag into these holders. The cover, the favorite icon and the count read the state
 * holders while composing, so they redraw when these holders change. The favorite click reads the
 * id from the plain `Ref` holder only at tap time, and nothing recomposes when that holder
 * changes.
 */
package com.garredor.article.compose.mine

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.garredor.article.R
import com.garredor.article.model.CollectLookItemInfo
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_ff09bb07
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_ffeb2c2c
import com.garredor.article.ui.theme.color_fff7f8fb
import com.garredor.article.viewModel.TemplateViewModel
import kotlin.jvm.internal.Ref

@Suppress(
    "NAME_SHADOWING",
    "FunctionName"
)
/**
 * Holds the context, the look info and the shared holders for one section; the section's look can
 * change later through grid taps.
 */
class CollectLookItemConstraintContent(
    private val context: Context,
    private val lookInfo: CollectLookItemInfo?,
    private val currentLookPathState: MutableState<String>,
    private val viewModel: TemplateViewModel,
    private val currentLookId: Ref.IntRef,
    private val isFavoritesState: MutableState<Boolean>,
    private val currentLookCollectNumState: MutableIntState,
    private val pagingItems: LazyPagingItems<TemplateItemBean>
) {
    /**
     * Runs as an extension on `ConstraintLayoutScope`, so it can only be called inside constraint
     * layout content.
     */
    @Composable
    operator fun ConstraintLayoutScope.invoke() {
        // `reset` is called before `createRefs`, so the references created below are the scope's
        // set for this pass.
        reset()
        // The four references are destructured in order: cover, share button, favorite button and
        // grid.
        val (lookImg, shareFriends, collect, collectGrid) = createRefs()
        // The model is read from `currentLookPathState`, so a grid tap that changes the path
        // reloads this 174dp square, cropped to fill.
        AsyncImage(
            model = currentLookPathState.value,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(lookImg, CollectLookItemCoverConstraint)
                .size(174.dp),
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier
                .constrainAs(shareFriends, CollectLookItemShareConstraint(lookImg, collect))
                .background(color = color_fff7f8fb, shape = RoundedCornerShape(10.dp))
                .width(145.dp)
                .height(40.dp)
                .clickable {
                    // A new share handler is built on each click from the context and `lookInfo`,
                    // which may be null.
                    CollectLookItemShare(context, lookInfo)()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The icon is drawn 22 by 17.5dp and tinted with one fixed colour.
            Image(
                painter = painterResource(id = R.drawable.ic_login_wechat),
                contentDescription = null,
                modifier = Modifier
                    .width(22.dp)
                    .height(17.5.dp),
                colorFilter = ColorFilter.tint(color_ff09bb07)
            )
            Text(
                text = "分享到微信",
                modifier = Modifier.padding(start = 5.dp),
                color = color_ff3a3a3c,
                fontSize = 13.sp
            )
        }
        Row(
            modifier = Modifier.constrainAs(collect, CollectLookItemCollectConstraint(lookImg, shareFriends))
                .background(
                    color = color_fff7f8fb,
                    shape = RoundedCornerShape(10.dp)
                )
                .width(85.dp)
                .height(40.dp)
                .clickable {
                    // The id is read from the shared holder at click time, so it is whatever the
                    // holder holds then.
                    CollectLookItemFavorite(viewModel) { currentLookId.element }()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon follows `isFavoritesState`, so it switches when a grid tap or other code
            // changes that state.
            Image(
                painter = painterResource(
                    id = if (isFavoritesState.value) R.drawable.ic_collected else R.drawable.ic_not_collect
                ),
                contentDescription = null,
                modifier = Modifier
                    .width(16.dp)
                    .height(14.dp)
            )
            // The count and its colour both follow the shared states. For example, a favorited
            // item with count 12 shows "12" in the red theme colour.
            Text(
                text = currentLookCollectNumState.intValue.toString(),
                modifier = Modifier.padding(start = 7.dp),
                color = if (isFavoritesState.value) color_ffeb2c2c else color_ff3a3a3c,
                fontSize = 10.sp
            )
        }
        // Each cell is square because of `aspectRatio(1f)`. With a 375dp width, cell width is (375
        // - 2×15 padding - 3×5 spacing) / 4 = 82.5dp.
        LazyVerticalGrid(
            modifier = Modifier.constrainAs(collectGrid, CollectLookItemGridConstraint(lookImg)),
            columns = GridCells.Fixed(4),
            contentPadding = PaddingValues(15.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            content = collectGridContent(
                pagingItems,
                currentLookId,
                currentLookPathState,
                currentLookCollectNumState,
                isFavoritesState
            )
        )
    }
}

/**
 * One image per cell; tapping a cell makes it the current look in the shared holders.
 */
private fun collectGridContent(
    pagingItems: LazyPagingItems<TemplateItemBean>,
    currentLookId: Ref.IntRef,
    currentLookPathState: MutableState<String>,
    currentLookCollectNumState: MutableIntState,
    isFavoritesState: MutableState<Boolean>
): LazyGridScope.() -> Unit = {
    items(pagingItems.itemCount) { index ->
        val item = pagingItems[index]
        // `item` is null while its page is not loaded, and then the image gets a null model.
        AsyncImage(
            model = item?.imagePath,
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .clickable {
                    // A null item falls back to id 0. Writing the holder does not recompose,
                    // because it is not state.
                    currentLookId.element = item?.id ?: 0
                    // A null item sets an empty path.
                    currentLookPathState.value = item?.imagePath ?: ""
                    // A null item sets the count to 0.
                    currentLookCollectNumState.intValue = item?.collectNum ?: 0
                    // Only an exact value of 1 counts as favorited, and a null item counts as not
                    // favorited.
                    isFavoritesState.value = item?.isFavorites == 1
                },
            contentScale = ContentScale.Crop
        )
    }
}
