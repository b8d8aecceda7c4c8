package com.garredor.article.compose.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Sits 20dp after the cover's end and 18dp above the collect label.
 */
internal class CollectLookItemConstrain2(
    private val ivCover: ConstrainedLayoutReference,
    private val tvCollect: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(ivCover.end, 20.dp)
        p1.bottom.linkTo(tvCollect.top, 18.dp)
    }
}
