/*
 * Hosts the collected-effects screen in Compose, and that screen's back action is routed through
 * the back dispatcher, so any registered callbacks run first.
 */
package com.garredor.article.activity.mine

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.mine.CollectLookCompose

// 我收藏的效果
class MineCollectLookActivity : BaseComponentActivity() {
    override fun setContent(): @Composable () -> Unit = {
        CollectLookCompose {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
