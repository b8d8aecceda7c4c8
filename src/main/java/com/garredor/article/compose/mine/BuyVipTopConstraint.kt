/*
 * Constraint object that pins a composable's top edge to its parent's top.
 */
package com.garredor.article.compose.mine

import androidx.constraintlayout.compose.ConstrainScope

object BuyVipTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
