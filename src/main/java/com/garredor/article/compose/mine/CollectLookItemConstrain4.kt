package com.garredor.article.compose.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CollectLookItemConstrain4(
    private val ivCover: ConstrainedLayoutReference
) :
    (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        // Starts 45dp below the cover; fillToConstraints stretches its height down to the parent's
        // bottom.
        p1.top.linkTo(ivCover.bottom, 45.dp)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.height = Dimension.fillToConstraints
    }
}
