/*
 * Span provider that gives every lazy grid item it is applied to four columns.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// 网格跨度四
object GridSpanOfFour : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
 
 // The scope is ignored, so the span is fixed.
 return GridItemSpan(4) 
    }
}
