/*
 * Constraint block for a ConstrainScope lambda that pins a composable's bottom to ivBack's bottom
 * and its end 15dp inside the parent's end.
 */
package com.garredor.article.compose.mine

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BuyVipBackConstraint(
    private val ivBack: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(ivBack.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, 15.dp)
    }
}
