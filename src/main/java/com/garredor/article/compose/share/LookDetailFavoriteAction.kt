/*
 * Sends a favorite request through the view model for the id currently held in the shared IntRef.
 */
package com.garredor.article.compose.share

import com.garredor.article.viewModel.TemplateViewModel
import kotlin.jvm.internal.Ref

class LookDetailFavoriteAction(private val viewModel: TemplateViewModel, private val currentLookId: Ref.IntRef) : () -> Unit {
    override fun invoke() {
        // The id is read when clicked, so it follows the last grid selection.
        viewModel.setFavoriteOrUse(currentLookId.element, true, false)
    }
}
