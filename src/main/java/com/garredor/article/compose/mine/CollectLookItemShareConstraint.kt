/*
 * A constraint block for the share label, placed from the cover and from the collect label.
 */
package com.garredor.article.compose.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Sits 20dp after the cover's end and 18dp above the collect label.
 */
internal class CollectLookItemShareConstraint(
    private val ivCover: ConstrainedLayoutReference,
    private val tvCollect: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(ivCover.end, 20.dp)
        // The collect constraint aligns its start to this label's start, so each label depends on
        // the other on a different axis: this one's vertical place comes from the collect label,
        // and that label's horizontal place comes from this one.
        constrainAs.bottom.linkTo(tvCollect.top, 18.dp)
    }
}
