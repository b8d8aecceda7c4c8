/*
 * A constraint block for the cover that needs no references, so a single shared object serves
 * every use.
 */
package com.garredor.article.compose.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pinned to the parent's top, inset 15dp from its start.
 */
internal object CollectLookItemCoverConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // No end or bottom link is set, so width and height keep their defaults.
        constrainAs.start.linkTo(constrainAs.parent.start, 15.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
