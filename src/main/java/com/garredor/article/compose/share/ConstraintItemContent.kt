/*
 * Draws one template item as a cropped background image inside a ConstraintLayout. It resets the
 * scope, creates references, loads the item's image path through an async painter with the app's
 * image loader, and fills the available space with the result.
 */
package com.garredor.article.compose.share

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.paging.compose.LazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.util.imageLoad

// 约束项内容
class ConstraintItemContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val pagingItems: LazyPagingItems<TemplateItemBean>,
    private val index: Int,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        // Clearing the scope first lets createRefs hand out fresh references on every
        // recomposition instead of adding to earlier ones.
        scope.reset()
        LogUtils.e("pagingItems : "+ GsonUtils.toJson(pagingItems[index]) +", index :"+index)
        val (ivBg, ivNeedPay ) = scope.createRefs()
        // Reading pagingItems[index] can trigger page loading and yields null for an item not yet
        // loaded; a null model leaves the painter empty.
        val painter = rememberAsyncImagePainter(
            model = pagingItems[index]?.imagePath,
            imageLoader = context.imageLoad
        )
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = with(scope) {
                // NoConstraints adds no links, so fillMaxSize alone sets the image bounds.
                Modifier.fillMaxSize().constrainAs(
                    ivBg,
                    NoConstraints)
            }
        )
    }
}
