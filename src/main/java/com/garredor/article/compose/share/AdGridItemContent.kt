/*
 * Shows a feed ad inside a lazy grid item by hosting a native FrameLayout in Compose.
 * GridAdContainerFactory builds the container once, and AdViewBinder fills it from the shared ad
 * state.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.sdk.openadsdk.TTFeedAd

// 广告网格项内容
class AdGridItemContent(private val ttFeedAdState: MutableState<TTFeedAd?>) {
    @Composable
    fun LazyGridItemScope.Content() {
        // Compose runs update after the view is created and again whenever the ad state it reads
        // changes. remember keeps one binder across recompositions.
        AndroidView(
            factory = GridAdContainerFactory,
            update = remember { AdViewBinder(ttFeedAdState) }
        )
    }
}
