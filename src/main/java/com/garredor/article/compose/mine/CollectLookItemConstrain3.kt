package com.garredor.article.compose.mine

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Bottom matches the cover's bottom and start matches the share label's start, aligning both
 * labels.
 */
internal class CollectLookItemConstrain3(
    private val ivCover: ConstrainedLayoutReference,
    private val tvShare: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.bottom.linkTo(ivCover.bottom)
        p1.start.linkTo(tvShare.start)
    }
}
