/*
 * Constraint object that pins a composable's top edge to the top of its parent.
 */
package com.garredor.article.compose.mine

import androidx.constraintlayout.compose.ConstrainScope

object BuyVipContentTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
