/*
 * Hosts the collected picture-and-text screen in Compose, and that screen's back action goes
 * through the back dispatcher rather than finishing directly.
 */
package com.garredor.article.activity.mine

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.mine.CollectPicTextCompose

// 我收藏的图文
class MineCollectPicActivity : BaseComponentActivity() {
    override fun setContent(): @Composable () -> Unit = {
        CollectPicTextCompose {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
