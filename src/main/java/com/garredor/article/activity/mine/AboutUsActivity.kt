/*
 * Supplies the Compose content for the about-us screen, passing a callback that sends back presses
 * through the activity's dispatcher.
 */
package com.garredor.article.activity.mine

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.mine.AboutUsCompose

/**
 * Class: [AboutUsActivity].
 * 关于我们
 */
class AboutUsActivity:BaseComponentActivity() {
    override fun setContent(): @Composable () -> Unit = {
        AboutUsCompose { onBackPressedDispatcher.onBackPressed() }
    }
}
