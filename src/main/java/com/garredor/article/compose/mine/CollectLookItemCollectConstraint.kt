/*
 * A constraint block that places a view using two references given at construction, for use
 * wherever constrainAs takes a ConstrainScope lambda.
 */
package com.garredor.article.compose.mine

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Bottom matches the cover's bottom and start matches the share label's start, aligning both
 * labels.
 */
internal class CollectLookItemCollectConstraint(
    private val ivCover: ConstrainedLayoutReference,
    private val tvShare: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Only bottom and start are linked, so width and height keep their defaults.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(ivCover.bottom)
        constrainAs.start.linkTo(tvShare.start)
    }
}
