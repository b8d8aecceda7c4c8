/*
 * Constraint block that adds no links, for elements sized by their modifiers.
 */
package com.garredor.article.compose.share

import androidx.constraintlayout.compose.ConstrainScope

// 无约束
object NoConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
      
    }
}
