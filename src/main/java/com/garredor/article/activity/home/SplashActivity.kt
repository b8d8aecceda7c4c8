/*
 * Runs the launch screen. When the cached init and consent flags are both set, it asks
 * SplashViewModel for ad config and uses the splash entry to decide between opening main at once
 * and loading a bytedance splash ad into the content frame. The ad paths all post the same message
 * to mHandler, whose callback opens the main screen, so a skip, a failure, an ad close, a delayed
 * fallback or a return after onStop all end the same way. Without those flags, a privacy dialog is
 * shown instead.
 */
package com.garredor.article.activity.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.base.activity.BaseClassicActivity
import com.garredor.article.config.TTAdManagerHolder
import com.garredor.article.databinding.ActivitySplashBinding
import com.garredor.article.dialog.PrivacyAgainDialog
import com.garredor.article.dialog.PrivacyDialog
import com.garredor.article.model.AdConfigInfoItem
import com.garredor.article.util.CacheManager
import com.garredor.article.util.UIUtils
import com.garredor.article.util.channel
import com.garredor.article.viewModel.SplashViewModel
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.gyf.immersionbar.ImmersionBar

class SplashActivity : BaseClassicActivity<ActivitySplashBinding>() {
  private val tag = "SplashActivity"
  private val splashViewModel by viewModels<SplashViewModel>()

  private var mCSJSplashAdListener: TTAdNative.CSJSplashAdListener? = null
  private var mCsjSplashAd: CSJSplashAd? = null
  private var mCSJSplashInteractionListener: CSJSplashAd.SplashAdListener? = null
  private var mSplashContainer: FrameLayout? = null
  /**
   * Set only in onStop, so onResume can send the user on to main when they come back to this
   * screen.
   */
  private var gotoMainForce = false

  private var mHandler: Handler? = null
  /**
   * Message code used by every send and by removeMessages in onDestroy; the handler callback never
   * reads it.
   */
  private val jumpToMain = 6400

  override fun getViewBinding(inflater: LayoutInflater) = ActivitySplashBinding.inflate(inflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ImmersionBar.with(this).statusBarView(binding.viewStatus).statusBarDarkFont(true).init()

    // The callback ignores the message code, so every message sent to this handler opens the main
    // screen; the splash finishes so it does not stay behind it.
    mHandler = Handler(Looper.getMainLooper()) {
      ActivityNavigation.startMainActivity(this)
      finish()
      true
    }
    mSplashContainer = binding.flContent
    initView()
  }

  override fun onResume() {
    super.onResume()
    // The first resume skips this because gotoMainForce is still false; the consent check keeps a
    // user who left during the privacy dialogs from being sent past them.
    if (gotoMainForce && CacheManager.get().permissionAgree) {
      mHandler?.sendEmptyMessage(jumpToMain)
    }
  }

  private fun initView() {
    if (CacheManager.get().init && CacheManager.get().permissionAgree) {
      // The observer is registered before the request starts; a null value skips the ad and opens
      // main.
      splashViewModel.adConfigSuc.observe(this) {
        if (it != null) {
          showAdFragment(it)
        } else {
          mHandler?.sendEmptyMessage(jumpToMain)
        }
      }
      splashViewModel.getAdConfigInfo(channel)
    } else {
      showPermissionDialog()
    }
  }


  private fun showAdFragment(adConfigInfo: List<AdConfigInfoItem>?) {
    // A null list or no matching position leaves splashAdInfo null. isAudit is then stored as
    // false, a VIP user goes to main because null != 1, and other users load the ad with the
    // fallback ID.
    val splashAdInfo = adConfigInfo?.firstOrNull { it.position == "开屏" }
    SPUtils.getInstance().put("isAudit", splashAdInfo?.isAudit == 1)
    // VIP users only see the splash ad when the config allows it
    if (CacheManager.get().isVip() && splashAdInfo?.vipShow != 1) {
      mHandler?.sendEmptyMessage(jumpToMain)
      return
    }
    if (splashAdInfo?.isAudit == 1 || splashAdInfo?.isDel == 1) {
      mHandler?.sendEmptyMessage(jumpToMain)
      return
    }
    // Fallback timer: if no ad callback has opened main within 10000 ms, this message does.
    // onDestroy removes it if it is still pending.
    mHandler?.sendEmptyMessageDelayed(jumpToMain, 10000)
    loadAndShowSplashAd(splashAdInfo)
  }

  private fun showPermissionDialog() {
    // The callback given to PrivacyDialog dismisses it and opens PrivacyAgainDialog, which ignores
    // outside taps and whose own callback finishes the activity.
    PrivacyDialog(this) { PrivacyAgainDialog(this) { finish() }.setOverlayMask(true).setOutSideDismiss(false).showPopupWindow(); it.dismiss() }
      .setOutSideDismiss(false)
      .showPopupWindow()
  }

  private fun loadAndShowSplashAd(splashAdInfo: AdConfigInfoItem?) {
    // The hard-coded ID is used when there is no config entry or the entry has no adId.
    val mSplashAdId: String = splashAdInfo?.adId ?: "103495536"
    val widthInPx = UIUtils.getScreenWidthInPx(this@SplashActivity)
    val heightInPx = UIUtils.getScreenHeight(this@SplashActivity)
    // Requests an image sized to the full screen in pixels.
    val adSlot = AdSlot.Builder().setCodeId(mSplashAdId).setImageAcceptedSize(widthInPx, heightInPx).build()
    val ttAdManager = TTAdManagerHolder.get()
    val ttAdNative = ttAdManager.createAdNative(this)
    ttAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
      // Only logs; the ad is shown once rendering succeeds.
      override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        LogUtils.eTag("tt_ad", "onSplashLoadSuccess")
      }

      override fun onSplashLoadFail(error: CSJAdError) {
        LogUtils.eTag("tt_ad", "msg : " + error.msg + " code : " + error.code)
        // Opens main right away instead of waiting for the 10000 ms fallback.
        mHandler?.sendEmptyMessage(jumpToMain)
      }

      override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        LogUtils.eTag("tt_ad", "onSplashRenderSuccess")
        showSplashAd(ad)
      }

      override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
        LogUtils.eTag("tt_ad", "msg : " + error.msg + " code : " + error.code)
        mHandler?.sendEmptyMessage(jumpToMain)
      }
    }, 6000)
  }

  private fun showSplashAd(ad: CSJSplashAd) {
    // Kept so onDestroy releases it.
    mCsjSplashAd = ad
    //设置SplashView的交互监听器
    ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
      override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
        LogUtils.eTag("tt_ad", "onSplashAdShow")
      }

      override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
        LogUtils.eTag("tt_ad", "onSplashAdClick")
      }

      override fun onSplashAdClose(csjSplashAd: CSJSplashAd, i: Int) {
        LogUtils.eTag("tt_ad", "onSplashAdClose")
        mHandler?.sendEmptyMessage(jumpToMain)
      }
    })
    //把SplashView 添加到ViewGroup中
    ad.showSplashView(binding.flContent)
  }

  override fun onStop() {
    super.onStop()
    gotoMainForce = true
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops the pending fallback. Nulling the handler turns any later SDK callback's send into a
    // no-op.
    mHandler?.removeMessages(jumpToMain)
    mHandler = null
    // Releases the ad kept by showSplashAd; it does nothing when no ad was rendered.
    mCsjSplashAd?.mediationManager?.destroy()
  }
}
