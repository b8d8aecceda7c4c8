/*
 * Receives WeChat SDK callbacks and turns payment results into a toast, a PaySuccessEvent on the
 * default EventBus, and closing the screen. The IWXAPI is created in onCreate. Every incoming
 * intent, first or later, goes to handleIntent with this activity as handler, which leads to onReq
 * or onResp. Responses that are not payments fall through to the inherited onResp.
 */
package com.garredor.article.wxapi

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.Application
import com.garredor.article.event.PaySuccessEvent
import com.garredor.article.util.showShort
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : WXEntryActivity(), IWXAPIEventHandler {
    private var mApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mApi = WXAPIFactory.createWXAPI(this, Application.WX_APP_ID)
        mApi?.handleIntent(intent, this)
        LogUtils.d("执行WXPayEntryActivity onCreate")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the newest callback rather than
        // the one that launched the activity.
        setIntent(intent)
        mApi?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.d("微信请求>>" + baseReq.type + "," + baseReq.openId + "," + baseReq.transaction)
    }

    override fun onResp(baseResp: BaseResp) {
        LogUtils.d("微信响应码->" + baseResp.errCode, " 支付失败 ： ", GsonUtils.getGson().toJson(baseResp))
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    showShort("支付成功", false)
                    // Only a successful payment posts an event; cancel and failure just show a
                    // message and finish.
                    EventBus.getDefault().post(PaySuccessEvent("wx", ""))
                    finish()
                } else {
                    // Non-payment responses, whatever their error code, are left to the parent
                    // activity's handling.
                    super.onResp(baseResp)
                }

            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    showShort("取消支付", false)
                    finish()
                } else {
                    super.onResp(baseResp)
                }
            }
            else -> {
                if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    showShort("支付失败", false)
                    finish()
                } else {
                    super.onResp(baseResp)
                }
            }
        }

    }

}
