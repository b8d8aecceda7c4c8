/*
 * Opens a detail view by passing the intent's firstImg and childTitleBeanId extras, plus a back
 * callback, to LookDetailCompose.
 */
package com.garredor.article.activity.discover

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.share.LookDetailCompose

class LookDetailActivity : BaseComponentActivity() {

    private val firstImg by lazy { intent.extras?.getString("firstImg") ?: "" }

    /**
     * Without extras the id defaults to 0; a missing key also yields 0.
     */
    private val childTitleBeanId by lazy { intent?.extras?.getInt("childTitleBeanId") ?: 0 }

    override fun setContent(): @Composable () -> Unit = {
        LookDetailCompose(firstImg, childTitleBeanId) { onBackPressedDispatcher.onBackPressed() }
    }
}
