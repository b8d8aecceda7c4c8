/*
 * Shows a web page at full size inside the shared BaseScreen frame, with an empty title and the
 * back action passed straight through to onBack.
 */
package com.garredor.article.compose

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.garredor.article.common.BaseScreen

@Composable
fun WebViewCompose(url: String, onBack: () -> Unit) {
    BaseScreen(content = {
        Column(
            Modifier
                .fillMaxSize()
        ) {
            // The factory builds the WebView once; update runs after it and again on
            // recomposition, so a changed url makes the same view call loadUrl again.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                },
                update = {
                    it.loadUrl(url)
                })
        }
    }, title = "", onBackClick = onBack)
}
