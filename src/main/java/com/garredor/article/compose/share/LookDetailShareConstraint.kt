/*
 * Aligns the composable it is applied to with the cover image's bottom and with the share text's
 * start; the detail screen uses it for the collect text.
 */
package com.garredor.article.compose.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LookDetailShareConstraint(private val ivCover: ConstrainedLayoutReference, private val tvShare: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(ivCover.bottom)
            start.linkTo(tvShare.start)
        }
    }
}
