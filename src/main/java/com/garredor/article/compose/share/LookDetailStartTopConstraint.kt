/*
 * Pins the cover image 15dp from the parent's start edge and flush with the parent's top.
 */
package com.garredor.article.compose.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object LookDetailStartTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 15.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
