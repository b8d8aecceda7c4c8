// Stand-in for the Pangle ad SDK's CSJSplashAd: only the members this app calls (the stand-in loads none).
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

public interface CSJSplashAd {
    void setSplashAdListener(SplashAdListener listener);

    void showSplashView(ViewGroup container);

    MediationManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
