/*
 * Hosts the puzzle collection screen in Compose, and that screen's back action is routed through
 * the back dispatcher, so any registered callbacks run first.
 */
package com.garredor.article.activity.mine

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.mine.CollectPuzzleCompose

/**
 * 拼图收藏
 */
class MineCollectPuzzleActivity : BaseComponentActivity() {
    override fun setContent(): @Composable () -> Unit = {
        CollectPuzzleCompose {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
