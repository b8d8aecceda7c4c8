/*
 * Sends content to WeChat through the Umeng share SDK, either as a plain image or as a
 * mini-program card with a thumbnail. Each function builds a media object, puts it on a
 * ShareAction aimed at SHARE_MEDIA.WEIXIN, shows the caller's wait dialog and starts the share. It
 * then runs the caller's lambda at once instead of waiting for a share result. The extension form
 * of sharePuzzleWxMini just passes its receiver on as the context argument.
 */
package com.garredor.article.util

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.R
import com.garredor.article.base.activity.BaseClassicActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin

fun shareImage(
    context: BaseClassicActivity<*>?,
    imageUrl: String?,
    view2Bitmap: Bitmap?,
    setOptionNum: () -> Unit,
) {
    // The share is dropped only when both sources are missing; a non-empty URL wins over the
    // bitmap, which is used only when imageUrl is null or empty.
    if (view2Bitmap == null && imageUrl.isNullOrEmpty()) {
        showShort("分享失败")
        return
    }
    val umImage = if (imageUrl.isNullOrEmpty()) UMImage(context, view2Bitmap) else UMImage(
        context,
        imageUrl
    )
    // The shared image is also used as its own thumbnail.
    umImage.setThumb(umImage);
    val shareAction = ShareAction(context).withMedia(umImage)
    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
    context?.showWaitDialog("分享中...")
    // The callback is set before share() so the listener hears the result.
    shareAction.setCallback(object :UMShareListener {
        override fun onStart(p0: SHARE_MEDIA?) {
        }

        override fun onResult(p0: SHARE_MEDIA?) {
            LogUtils.d("share", "onResult")
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            LogUtils.d("share", "onError")
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            LogUtils.d("share", "onCancel")
        }

    })
    shareAction.share();
    // This runs right after share() returns, not from the listener, so it runs whatever the later
    // outcome.
    setOptionNum.invoke()

}

/**
 * On the JVM the receiver becomes the first parameter, which would give the same signature as the
 * top-level sharePuzzleWxMini, so this one needs a different JVM name.
 */
@JvmName("sharePuzzleWxMiniExt")
fun BaseClassicActivity<*>?.sharePuzzleWxMini(
    imageUrl: String?,
    bitmapShare: Bitmap?,
    content: String? = this?.let { ContextCompat.getString(it, R.string.app_name) } ?: "",
    wxMiniPath: String? = "pages/index/index",
    share: () -> Unit,
) = sharePuzzleWxMini(this, imageUrl, bitmapShare, content, wxMiniPath, share)

fun sharePuzzleWxMini(
    context: BaseClassicActivity<*>?,
    imageUrl: String?,
    bitmapShare: Bitmap?,
    content: String? = context?.let { ContextCompat.getString(it, R.string.app_name) } ?: "",
    wxMiniPath: String? = "pages/index/index",
    share: () -> Unit,
) {

    val umMin = UMMin("https://share.example/")
    // A non-empty imageUrl takes precedence over bitmapShare for the thumbnail.
    umMin.setThumb(if (imageUrl.isNullOrEmpty()) UMImage(context, bitmapShare) else UMImage(
        context,
        imageUrl
    ))
    // An explicit null content still falls back to the app name, or to an empty title when context
    // is null.
    umMin.setTitle(content ?: (context?.let { ContextCompat.getString(it, R.string.app_name) } ?: ""))
    umMin.path = wxMiniPath
    umMin.userName = "YOUR_WX_MINI_PROGRAM_ID" // 微信小程序原始id
    ShareAction(context).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).share()
    context?.showWaitDialog("分享中...")
    share.invoke()

}
