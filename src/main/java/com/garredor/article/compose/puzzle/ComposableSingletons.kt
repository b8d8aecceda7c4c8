/*
 * Keeps one list-row lambda that draws a full-width PuzzleItem for a bean that may be null and
 * ignores the index.
 */
package com.garredor.article.compose.puzzle

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garredor.article.model.PuzzleItemBean

/**
 * As an object property, the lambda is created once and the same instance is shared on each use.
 */
object ComposableSingletons {
    // Content of each row in the puzzle pager's itemsIndexed list
    internal val puzzleItemContent: @Composable LazyItemScope.(index: Int, bean: PuzzleItemBean?) -> Unit =
        { _, bean ->
            PuzzleItem(bean, Modifier.fillMaxWidth())
        }
}
