/*
 * Displays a web page by giving WebViewCompose the intent's url extra and a back-press callback.
 */
package com.garredor.article.activity

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.WebViewCompose

class WebActivity : BaseComponentActivity() {

    /**
     * A missing url becomes an empty string.
     */
    private val url by lazy { intent.getStringExtra("url") ?: "" }

    override fun setContent(): @Composable () -> Unit = {
        WebViewCompose(url) { onBackPressedDispatcher.onBackPressed() }
    }
}
