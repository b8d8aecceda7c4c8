// Stand-in for the Pangle ad SDK's TTAdManager: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's ad loader: every load answers, on the main thread, that no ad is available, so
 * the app's own no-ad paths run.
 */
public class TTAdManager {
    public static final int NO_AD_CODE = -1;
    private static final String NO_AD_MSG = "no ad (ad SDK stand-in)";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
                main.post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                main.post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                // The timeout is ignored here; the SDK fails a splash load that takes longer than
                // it.
                main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE, NO_AD_MSG)));
            }
        };
    }
}
