package com.garredor.article.compose.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pinned to the parent's top, inset 15dp from its start.
 */
internal object CollectLookItemConstrain1 : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(p1.parent.start, 15.dp)
        p1.top.linkTo(p1.parent.top)
    }
}
