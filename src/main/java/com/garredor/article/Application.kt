/*
 * Sets up the app process. It keeps the one instance for getInstance, starts the util library and
 * the WeChat API, and starts the ad SDK only after privacy consent.
 */
package com.garredor.article

import com.blankj.utilcode.util.Utils
import com.garredor.article.config.TTAdManagerHolder
import com.garredor.article.event.AgreePermissionEvent
import com.garredor.article.util.CacheManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Application : android.app.Application() {
    var mWxApi: IWXAPI? = null

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that code run during this setup can already call
        // getInstance.
        instance = this
        Utils.init(this)
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        mWxApi?.registerApp(WX_APP_ID)
        // Registered before the consent check so that an AgreePermissionEvent posted later still
        // reaches onAgreePermission.
        EventBus.getDefault().register(this)
        // The SDKs start only after privacy consent: now if it was given on an earlier run,
        // otherwise when the privacy dialog posts AgreePermissionEvent.
        if (CacheManager.get().permissionAgree) {
            initSdk()
        }
    }

    /**
     * MAIN runs initSdk on the main thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgreePermission(event: AgreePermissionEvent) {
        initSdk()
    }

    private fun initSdk() {
        TTAdManagerHolder.init(this) {}
    }

    companion object {
        const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

        private var instance: Application? = null

        fun getInstance(): Application? = instance
    }
}
