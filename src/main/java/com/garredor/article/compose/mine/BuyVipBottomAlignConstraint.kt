/*
 * Constraint block that aligns a composable's bottom edge with the bottom of ivTop and leaves its
 * other edges unconstrained.
 */
package com.garredor.article.compose.mine

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BuyVipBottomAlignConstraint(
    private val ivTop: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(ivTop.bottom)
    }
}
