/*
 * Constrains an element to the space below a cover reference, 20dp under it, down to the parent's
 * bottom. Horizontal placement is left unset.
 */
package com.garredor.article.compose.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// 封面下方区域约束，填满剩余高度
class CoverTextConstraint(private val ivCover: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ivCover.bottom, margin = 20.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // The height spans the gap: with the cover ending at 300dp in a 600dp parent, it gets
        // 280dp.
        constrainAs.height = Dimension.fillToConstraints
    }
}
