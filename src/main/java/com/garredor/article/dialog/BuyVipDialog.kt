/*
 * Shows a centred VIP offer popup that an outside touch cannot close, with a bottom banner ad and
 * an optional watch-a-reward-ad button. Both action buttons send logged-out users to login and
 * leave the popup open. Otherwise, buy opens the purchase screen, and watch-ad shows a wait
 * dialog, requests a reward ad and closes this popup at once. The ad's result is passed on through
 * jumpOnce. Cached state from CacheManager decides whether the ad option appears.
 */
package com.garredor.article.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ScreenUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.adUtil.requestRewardAd
import com.garredor.article.adUtil.showBannerAd
import com.garredor.article.databinding.DialogBuyVipBinding
import com.garredor.article.util.CacheManager
import com.garredor.article.util.OnDebounceClickListener
import razerdp.basepopup.BasePopupWindow

/**
 * desc   : 购买VIP的弹窗
 */
class BuyVipDialog(context: Activity, private val jumpOnce: ((isHomePage: Boolean) -> Unit)? = null) :
    BasePopupWindow(context) {


    private lateinit var binding: DialogBuyVipBinding

    private var waitDialog: WaitDialog? = null

    init {
        popupGravity = Gravity.CENTER
        setOutSideDismiss(false)
        isOutSideTouchable = false
        binding = DialogBuyVipBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root

        // Visibility is set only when ad config exists; otherwise the layout's own visibility is
        // kept.
        val adConfigInfo = CacheManager.get().adConfigInfo
        if (!adConfigInfo.isNullOrEmpty()) {
            // Hidden in review mode, for VIP users, or when no jumpOnce was given, since the
            // reward would then trigger nothing.
            binding.btnWatchAd.visibility =
                if (CacheManager.get().isReviewModel || CacheManager.get().isVip || jumpOnce == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            // The label copies the button's state, so this must run after the button's visibility
            // is set.
            binding.tvWatchAd.visibility = if (binding.btnWatchAd.isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Finds the banner config by its position name; width is 80% of the screen, e.g. 1080 px
        // gives 864 px.
        showBannerAd(
            context,
            CacheManager.get().adConfigInfo?.find { it.position == "购买VIP弹窗底部banner广告" },
            "103155488",
            binding.flContent,
            (ScreenUtils.getScreenWidth() * 0.8).toInt()
        )
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding.btnBuyNow.setOnClickListener(OnDebounceClickListener {
            if (!CacheManager.get().isLogin) {
                ActivityNavigation.startLogin(context, false)
                return@OnDebounceClickListener
            }
            ActivityNavigation.startBuyVipActivity(context)
            dismiss()
        })
        binding.btnWatchAd.setOnClickListener(OnDebounceClickListener {
            if (!CacheManager.get().isLogin) {
                ActivityNavigation.startLogin(context, false)
                return@OnDebounceClickListener
            }
            // Created on first use and reused on later clicks.
            if (null == waitDialog) {
                waitDialog = WaitDialog(context)
            }
            waitDialog?.show()
            requestRewardAd(
                context,
                "103512665",
                {
                    // Both of the first two callbacks close the wait dialog.
                    waitDialog?.dismiss()
                },
                {
                    waitDialog?.dismiss()
                },
                { isFromHome ->
                    jumpOnce?.invoke(isFromHome)
                }
            )
            // Runs right after the request starts; the wait dialog and ad callbacks outlive this
            // popup.
            dismiss()
        })
        binding.ivClose.setOnClickListener(OnDebounceClickListener { dismiss() })
    }

}
