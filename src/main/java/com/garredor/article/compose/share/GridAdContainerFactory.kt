/*
 * Builds the stateless native container that grid ad items host in Compose.
 */
package com.garredor.article.compose.share

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

// 网格广告容器工厂
object GridAdContainerFactory : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout {
        return FrameLayout(context).apply {
            // The container is full width and takes its height from its content, so it grows to
            // fit the ad view placed in it.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
