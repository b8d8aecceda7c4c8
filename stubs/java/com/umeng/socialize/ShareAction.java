// Stand-in for the Umeng share SDK's ShareAction: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * share() records the share in SHARED and then, on the main thread, tells the callback set by then
 * onStart and onResult.
 */
public class ShareAction {
    /** Every share made, oldest first; a test reads and clears it. */
    public static final List<ShareAction> SHARED = new CopyOnWriteArrayList<>();

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * In this stub every share succeeds: onStart and then onResult run, never onError or onCancel.
     * No platform app is opened, as the SDK's share() would do.
     */
    public void share() {
        SHARED.add(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onStart(platform);
                callback.onResult(platform);
            }
        });
    }
}
