// Stand-in for the Pangle ad SDK's TTAdSdk: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** init keeps the config; start reports success on the main thread. */
public final class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Here init only keeps the config and ignores the context, where the SDK sets itself up with
     * both.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config != null) {
                callback.success();
            } else {
                callback.fail(4000, "TTAdSdk.init was not called");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
