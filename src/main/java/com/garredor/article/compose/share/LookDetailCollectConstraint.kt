/*
 * Positions the composable it is applied to 20dp right of the cover image, with its bottom 18dp
 * above the collect text; the detail screen uses it for the share text.
 */
package com.garredor.article.compose.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LookDetailCollectConstraint(private val ivCover: ConstrainedLayoutReference, private val tvCollect: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(ivCover.end, 20.dp)
            bottom.linkTo(tvCollect.top, 18.dp)
        }
    }
}
