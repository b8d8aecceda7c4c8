/*
 * Sets up the TTAdSdk advertising SDK and exposes its manager through a singleton. init calls
 * TTAdSdk.init with a config built from the app id, the app name resource, the debug state and
 * mediation, then calls TTAdSdk.start.
 */
package com.garredor.article.config

import android.content.Context
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.garredor.article.R
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

object TTAdManagerHolder {
    private const val TAG = "TTAdManagerHolder"
    const val TT_AD_APP_ID = "YOUR_TT_AD_APP_ID"
    const val SPLASH_AD_ID = "YOUR_SPLASH_AD_ID"

    fun get(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    fun init(context: Context,initSuccess:()->Unit) {
        doInit(context,initSuccess)
    }


    private fun doInit(context: Context,initSuccess:()->Unit) {
        TTAdSdk.init(context, buildConfig(context))
        start(initSuccess)
    }

    /**
     * initSuccess runs from the SDK callback, not when start returns, so the SDK may not be ready
     * when init returns.
     */
    private fun start(initSuccess:()->Unit) {
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                initSuccess()
            }

            override fun fail(code: Int, msg: String) {
            }
        })
    }

    private fun buildConfig(context: Context): TTAdConfig {

        return TTAdConfig.Builder()
            .appId(TT_AD_APP_ID)
            .appName(ContextCompat.getString(context, R.string.app_name))
            .debug(AppUtils.isAppDebug())
            .useMediation(true)
            .build()

    }
}
