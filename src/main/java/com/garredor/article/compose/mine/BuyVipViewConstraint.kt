/*
 * Constraint block that stretches a composable from viewTop's top edge down to the bottom of its
 * parent.
 */
package com.garredor.article.compose.mine

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BuyVipViewConstraint(
    private val viewTop: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(viewTop.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // fillToConstraints makes the height span the two links above instead of wrapping the
        // content.
        constrainAs.height = Dimension.fillToConstraints
    }
}
