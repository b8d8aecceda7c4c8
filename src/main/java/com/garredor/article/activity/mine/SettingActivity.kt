/*
 * Hosts the settings screen in Compose, and its back action goes through the back dispatcher
 * rather than finishing directly.
 */
package com.garredor.article.activity.mine

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.mine.SettingCompose

/**
 * 设置页面
 */
class SettingActivity : BaseComponentActivity() {
    override fun setContent(): @Composable () -> Unit = {
        SettingCompose { onBackPressedDispatcher.onBackPressed() }
    }
}
