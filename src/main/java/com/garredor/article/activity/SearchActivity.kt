/*
 * Hosts SearchCompose, passing the caller's fromType extra and a callback that sends back presses
 * through the dispatcher.
 */
package com.garredor.article.activity

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.search.SearchCompose

/**
 * @description 搜索文章
 */
class SearchActivity : BaseComponentActivity() {

    /**
     * Empty string when the extras bundle or the key is absent.
     */
    private val fromType by lazy { intent.extras?.getString("fromType") ?: "" }

    override fun setContent(): @Composable () -> Unit = {
        SearchCompose(fromType){ onBackPressedDispatcher.onBackPressed() }
    }
}
