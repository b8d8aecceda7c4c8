/*
 * Constraint block that places a composable directly below statusBar and aligns its start edge
 * with the parent's start.
 */
package com.garredor.article.compose.mine

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BuyVipStatusBarConstraint(
    private val statusBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(statusBar.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
