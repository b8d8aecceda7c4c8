/*
 * Hosts the screen listing used templates in Compose, and its back action is routed through the
 * back dispatcher, so any registered callbacks run first.
 */
package com.garredor.article.activity.mine

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.mine.MineUsedTemplateCompose

// 使用过的模版
class UsedTemplateActivity : BaseComponentActivity() {
    override fun setContent(): @Composable () -> Unit = {
        MineUsedTemplateCompose {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
