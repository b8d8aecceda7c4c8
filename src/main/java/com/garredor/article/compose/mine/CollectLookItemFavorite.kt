/*
 * Function object that requests a favorite for the look id read at each call, passing the flags
 * true and false.
 */
package com.garredor.article.compose.mine

import com.garredor.article.viewModel.TemplateViewModel

internal class CollectLookItemFavorite(
    private val viewModel: TemplateViewModel,
    private val currentLookId: () -> Int
) : () -> Unit {
    override fun invoke() {
        viewModel.setFavoriteOrUse(currentLookId(), true, false)
    }
}
