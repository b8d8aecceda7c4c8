/*
 * Shares the look's image to WeChat through Umeng's ShareAction and uses the image as its own
 * thumbnail; when info is null, the image path passed is null.
 */
package com.garredor.article.compose.mine

import android.app.Activity
import android.content.Context
import com.garredor.article.model.CollectLookItemInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

internal class CollectLookItemShare(private val context: Context, private val info: CollectLookItemInfo?) : () -> Unit {
    override fun invoke() {
        val image = UMImage(context, info?.imagePath).apply {
            setThumb(this)
        }
        // With a context that is not an Activity, the image is built but nothing is shared.
        if (context is Activity)
            ShareAction(context).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share()
    }
}
