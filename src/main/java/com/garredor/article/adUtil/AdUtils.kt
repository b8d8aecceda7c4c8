/*
 * Wraps the ad SDK's loading calls for feed, reward-video and banner ads, and the checks that
 * decide whether an ad may appear. needLoadListAd and needShowAd read the AdConfigInfoItem flags
 * and the VIP state from CacheManager. showBannerAd runs needShowAd itself, while requestListAd
 * leaves any check to its callers. requestRewardAd hands a loaded video to showRewardAd, which
 * shows it at once and reports on close whether a reward arrived. Feed and banner failures are
 * only logged.
 */
package com.garredor.article.adUtil

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garredor.article.config.TTAdManagerHolder
import com.garredor.article.model.AdConfigInfoItem
import com.garredor.article.util.CacheManager
import com.garredor.article.util.showShort
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

const val TAG = "AdUtils"


/**
 * Loads one muted feed ad, by default as wide as the screen and 340 px high. onRequestListener
 * receives the ad, not a view, and only after an express ad renders successfully. A load error, an
 * empty list, a non-express ad or a render failure is only logged, so the caller hears nothing in
 * those cases.
 */
fun requestListAd(
    context: Activity?,
    adId: String,
    adWidthPx: Int = ScreenUtils.getScreenWidth(),
    adHeightPx: Int = 340,
    onRequestListener: (TTFeedAd) -> Unit
) {
    val adSlot: AdSlot = AdSlot.Builder()
        .setCodeId(adId)
        //模板广告需要设置期望的广告大小
        .setImageAcceptedSize(adWidthPx, adHeightPx)
        .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).build())
        .setAdCount(1) //请求广告数量为1条
        .build()
    TTAdManagerHolder.get().createAdNative(context).loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
        override fun onError(code: Int, message: String?) {
            LogUtils.e(TAG, "code : $code 失败原因: $message")
        }

        override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
            LogUtils.e(TAG, "onFeedAdLoad")
            ads?.let {
                if (it.isNotEmpty()) {
                    val ttFeedAd = it[0]
                    // A null mediationManager is ruled out before isExpress is read; a non-express
                    // ad gets no listener and no render call, so it is dropped.
                    if (ttFeedAd.mediationManager != null && ttFeedAd.mediationManager.isExpress) {
                        //模板广告需要设置setExpressRenderListener
                        ttFeedAd.setExpressRenderListener(object : MediationExpressRenderListener {
                            override fun onRenderFail(view: View, msg: String, code: Int) {
                                LogUtils.d(TAG, "feed express render fail, errCode: $code, errMsg: $msg")
                                //失败不展示广告
                            }

                            override fun onRenderSuccess(p0: View?, p1: Float, p2: Float, p3: Boolean) {
                                LogUtils.d(TAG, "feed express render success")
                                onRequestListener(ttFeedAd)
                            }

                            override fun onAdClick() {
                                LogUtils.d(TAG, "feed express click")
                            }

                            override fun onAdShow() {
                                LogUtils.d(TAG, "feed express show")
                            }

                        })
                        ttFeedAd.render()
                    }
                }
            }
        }
    })


}

/**
 * True only with a non-empty adId, neither the audit nor the delete flag set to 1, and either a
 * non-VIP user or vipShow equal to 1. A null config returns false at the first check, because a
 * null adId counts as empty. Example: a VIP user with vipShow 0 and an adId set gives false.
 */
fun needLoadListAd(adConfigInfoItem: AdConfigInfoItem?): Boolean {
    if (adConfigInfoItem?.adId.isNullOrEmpty()) return false
    if (CacheManager.get().isVip && adConfigInfoItem?.vipShow != 1) return false
    if (adConfigInfoItem?.isAudit == 1) return false
    if (adConfigInfoItem?.isDel == 1) return false
    return true
}

/**
 * Rebinds the row that holds item now, found by identity, since the list may have shifted since
 * the ad row was bound. An item no longer in the list rebinds nothing.
 */
fun <T : Any> PagingDataAdapter<T, *>.notifyRowChanged(item: T?) {
    // snapshot() holds only the loaded items, with null for placeholders, so a null item argument
    // matches the first placeholder row if one exists.
    snapshot().indexOfFirst { it === item }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
}

/**
 * onLoadError fires on a load failure, onLoadSuc when the video is shown rather than when it
 * loads, and onRewardSuc when the video is closed.
 */
fun requestRewardAd(
    context: Activity?,
    mMediaId: String,
    onLoadSuc: (TTRewardVideoAd) -> Unit,
    onLoadError: () -> Unit,
    onRewardSuc: (Boolean) -> Unit
) {
    val ttAdNative = TTAdSdk.getAdManager().createAdNative(context)
    // The cache callback only stores the ad here; showing starts from onRewardVideoAdLoad alone.
    var mTTRewardVideoAd: TTRewardVideoAd? = null
    ttAdNative.loadRewardVideoAd(
        //广告位
        AdSlot.Builder()
            .setCodeId(mMediaId)
            //竖屏
            .setOrientation(1)
            .build(),
        object : TTAdNative.RewardVideoAdListener {
            override fun onError(i: Int, s: String) {
                onLoadError()
            }

            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                mTTRewardVideoAd = ttRewardVideoAd
                showRewardAd(mTTRewardVideoAd, onLoadSuc, onRewardSuc, context)
            }

            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                mTTRewardVideoAd = ttRewardVideoAd
            }
        })
}

/**
 * The listener is attached before showRewardVideoAd so that the show and close events reach the
 * callbacks; a null ad fires no callback at all.
 */
private fun showRewardAd(
    mTTRewardVideoAd: TTRewardVideoAd?,
    onLoadSuc: (TTRewardVideoAd) -> Unit,
    onRewardSuc: (Boolean) -> Unit,
    context: Activity?
) {
    // Captured by the listener: onRewardArrived writes it and onAdClose reports it, so closing
    // before any reward arrives reports false.
    var isReward = false
    mTTRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {
            // Runs on each show, before onLoadSuc.
            CacheManager.get().setRewardAdCount();
            onLoadSuc(mTTRewardVideoAd)
        }

        override fun onAdVideoBarClick() {
        }

        override fun onAdClose() {
            onRewardSuc(isReward)
        }

        override fun onVideoComplete() {
        }

        override fun onVideoError() {
        }

        override fun onRewardArrived(b: Boolean, i: Int, bundle: Bundle?) {
            isReward = b
            if (isReward) {
                showShort("奖励领取成功")
            }
        }

        override fun onSkippedVideo() {
        }

        override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {
        }
    })
    mTTRewardVideoAd?.showRewardVideoAd(context)
}

/**
 * The default height is half the width: a 1080 px screen gives 1080 * 150 / 300 = 540 px. Integer
 * division truncates, so 1081 px also gives 540.
 */
fun showBannerAd(
    context: Activity?,
    adConfigInfoItem: AdConfigInfoItem?,
    defaultAdId:String,
    mBannerContainer: ViewGroup,
    bannerWidth: Int = ScreenUtils.getScreenWidth(),
    bannerHeight: Int = bannerWidth * 150 / 300
) {
    val needShowAd = needShowAd(adConfigInfoItem)
    if (!needShowAd) {
        // Emptying the container as well as hiding it clears a banner left over from an earlier
        // call.
        mBannerContainer?.removeAllViews()
        mBannerContainer?.visibility = View.GONE
        return
    }
    val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
    // adConfigInfoItem is non-null once needShowAd has passed, so defaultAdId applies only when
    // adId is null; an empty adId is passed on as is.
    val adSlot = AdSlot.Builder()
        .setCodeId(adConfigInfoItem?.adId?:defaultAdId) //广告位id
        .setImageAcceptedSize(bannerWidth, bannerHeight)
        .setExpressViewAcceptedSize(bannerWidth.toFloat(), bannerHeight.toFloat()) //期望模板广告view的size
        .setAdCount(1) //广告数量
        .build()



    // 用户选择不喜欢广告时关闭广告
    var mBannerAd: TTNativeExpressAd? = null
    // Reads mBannerAd at the moment it is called, so it destroys the banner the load callback
    // stored; only the dislike callback calls it.
    fun closeBannerAd() {
        mBannerContainer?.removeAllViews()
        mBannerAd?.destroy()
        mBannerContainer.visibility = View.GONE
    }

    mTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
        override fun onError(errCode: Int, errMsg: String) {
            LogUtils.dTag(TAG, "banner load fail: errCode: $errCode, errMsg: $errMsg")
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
            if (ads.isNullOrEmpty()) {
                LogUtils.dTag(TAG, "banner load success, but list is null")
            } else {
                LogUtils.dTag(TAG, "banner load success")
                mBannerAd = ads.get(0)
                mBannerAd?.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdDismiss() {

                    }

                    override fun onAdClicked(p0: View?, p1: Int) {
                        LogUtils.dTag(TAG, "banner clicked")
                    }

                    override fun onAdShow(p0: View?, p1: Int) {
                        LogUtils.dTag(TAG, "banner showed")
                    }

                    override fun onRenderFail(p0: View?, msg: String?, code: Int) {
                        LogUtils.dTag(TAG, "banner renderFail, errCode" + code + ", errMsg: " + msg)
                    }

                    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                        LogUtils.dTag(TAG, "banner render success")
                    }

                })
                // Choosing any dislike reason removes and destroys the banner and hides the
                // container.
                mBannerAd?.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {
                    }

                    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                        closeBannerAd()
                    }

                    override fun onCancel() {
                    }

                })
                // Detaching the view from its old parent first is needed because addView throws
                // IllegalStateException for a view that already has a parent.
                val expressAdView = mBannerAd?.getExpressAdView()
                if (expressAdView != null) {
                    //必须移除再添加
                    mBannerContainer?.removeAllViews()
                    (expressAdView.parent as? ViewGroup)?.removeView(expressAdView)
                    mBannerContainer?.addView(expressAdView)
                    mBannerContainer?.visibility = View.VISIBLE;
                }
            }
        }
    })
}


/**
 * Unlike needLoadListAd, adId is not checked here, so a config without an id passes and
 * showBannerAd falls back to defaultAdId. For a VIP user the result is just vipShow == 1. Example:
 * a non-VIP user with isAudit 0 and isDel 0 gives true.
 */
fun needShowAd(adConfigInfoItem: AdConfigInfoItem?): Boolean {
    if (adConfigInfoItem == null) return false
    if (adConfigInfoItem.isAudit == 1) return false
    if (adConfigInfoItem.isDel == 1) return false
    if (CacheManager.get().isVip) return adConfigInfoItem.vipShow == 1
    return true
}
