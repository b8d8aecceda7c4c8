/*
 * Puts the current feed ad's view into the given container each time Compose runs the update step.
 */
package com.garredor.article.compose.share

import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import com.garredor.article.util.UIUtils
import com.bytedance.sdk.openadsdk.TTFeedAd

// 广告视图绑定器
class AdViewBinder(private val ttFeedAdState: MutableState<TTFeedAd?>) : (FrameLayout) -> Unit {
    override fun invoke(container: FrameLayout) {
        // With no ad yet, the container keeps whatever it already holds.
        if (ttFeedAdState.value != null) {
            container.removeAllViews()
            // A view can have only one parent, so it is detached first; addView would otherwise
            // throw.
            UIUtils.removeFromParent(ttFeedAdState.value?.adView)
            container.addView(ttFeedAdState.value?.adView)
        }
    }
}
