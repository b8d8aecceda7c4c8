/*
 * Click handler for the share text that reads the current image path from shared Compose state
 * when run. It either saves the image or shares it to WeChat.
 */
package com.garredor.article.compose.share

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.garredor.article.util.downloadSingleImg
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMEmoji
import com.umeng.socialize.media.UMImage

class LookDetailShareAction(private val channelName: String, private val context: Context, private val currentLookPathState: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // On the "vivo" channel the image is only downloaded, with no share sheet.
        if (channelName == "vivo") {
            //只保存不分享
            downloadSingleImg(mutableListOf(currentLookPathState.value), context, null)
        } else {
            //分享图片
            val image = if (currentLookPathState.value.endsWith("gif", true)) UMEmoji(
                context,
                currentLookPathState.value
            ) else UMImage(context, currentLookPathState.value)
            // A UMImage of the same path is used as the thumbnail in both cases.
            image.setThumb(UMImage(context, currentLookPathState.value))
            // ShareAction needs an Activity, so a non-Activity context shares nothing.
            if (context is Activity) ShareAction(context).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share()
        }
    }
}
