/*
 * A constraint block that places a view below the cover and lets it take the height that remains
 * down to the parent's bottom.
 */
package com.garredor.article.compose.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * No horizontal link is set, so the view's start and end positions keep their defaults.
 */
internal class CollectLookItemGridConstraint(
    private val ivCover: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Starts 45dp below the cover; fillToConstraints stretches its height down to the parent's
        // bottom.
        constrainAs.top.linkTo(ivCover.bottom, 45.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // fillToConstraints only has a span to fill because both the top and bottom links above
        // are set.
        constrainAs.height = Dimension.fillToConstraints
    }
}
