/*
 * Creates payment orders, confirms completed payments and refreshes the user's VIP data through
 * HomeRepo, exposing results to the UI as one-shot live events. Each request runs inside
 * serverAwait, accepts response codes 0 or 200 as success, and converts the untyped response data
 * into a model by round-tripping it through Gson. After a payment, a PaySuccessEvent arrives over
 * EventBus, but only while the view model is registered. Ali payments are verified by order state
 * before the user info is reloaded, cached and announced through paySuc.
 */
package com.garredor.article.viewModel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.event.PaySuccessEvent
import com.garredor.article.model.AliOrderInfo
import com.garredor.article.model.CreateOrderResult
import com.garredor.article.model.OrderState
import com.garredor.article.model.PaySuc
import com.garredor.article.model.UserVipInfo
import com.garredor.article.repo.HomeRepo
import com.garredor.article.util.CacheManager
import com.garredor.article.util.showShort
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrelia.common.base.BaseViewModel
import com.belrelia.common.widget.SingleLiveEvent
import com.belrelia.net.ext.serverData
import com.belrelia.net.model.DataResult
import com.belrelia.net.model.succeeded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyViewModel : BaseViewModel() {

    /**
     * Tracks whether this instance is currently registered on the default EventBus, so
     * registerEventBus does not register it twice.
     */
    private var hasRegisterEventBus: Boolean = false

    /**
     * Receives the parsed order after a successful createOrder call, or null when the server sent
     * no data or the data failed to parse.
     */
    val createOrderState = SingleLiveEvent<CreateOrderResult?>()
    val createAliOrderState = SingleLiveEvent<AliOrderInfo?>()
    /**
     * Fires only from getUserInfo, and only when a non-blank payWay was passed in.
     */
    val paySuc = SingleLiveEvent<PaySuc>()

    /**
     * Builds the order request with payType 1. For example, amount 30, number 1 and a null
     * costTypeId send amount=30, number=1, costTypeId=0, payType=1, userType=1.
     */
    fun createOrder(amount: Int, number: Int, costTypeId: Int?) {
        serverAwait {
            val params = HashMap<String, Any>()
            params["amount"] = amount
            params["number"] = number
            params["costTypeId"] = costTypeId ?: 0
            params["payType"] = 1
            params["userType"] = 1

            val result = HomeRepo.createOrder(params).serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                // Both 0 and 200 count as success. Any other code skips parsing and shows the
                // server message instead.
                if (response.code == 0 || response.code == 200) {
                    val state: CreateOrderResult? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        // Serializing response.data back to JSON and reading it as the target type
                        // turns the generic payload into a model. A parse failure prints the stack
                        // trace and yields null rather than throwing.
                        runCatching {
                            Gson().fromJson<CreateOrderResult>(
                                Gson().toJson(response.data),
                                object : TypeToken<CreateOrderResult>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    // Null is posted too, so observers are notified on every successful response,
                    // even one without usable data.
                    createOrderState.postValue(state)
                }
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    // The toast is launched on the main dispatcher, so it is shown on the UI
                    // thread whatever thread the request block runs on.
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(message)
                    }
                }
            }
            // A transport-level Error is only logged. No state is posted and no toast is shown.
            if (result is DataResult.Error) {
                LogUtils.e("xxx", "购买vip 接口异常 ${result.exception}")
            }
        }
    }

    /**
     * Same flow as createOrder, except it sends payType 2 and posts to createAliOrderState.
     */
    fun createAliOrder(amount: Int, number: Int, costTypeId: Int?) {
        serverAwait {
            val params = HashMap<String, Any>()
            params["amount"] = amount
            params["number"] = number
            params["costTypeId"] = costTypeId ?: 0
            params["payType"] = 2
            params["userType"] = 1

            val result = HomeRepo.createAliOrder(params).serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    val state: AliOrderInfo? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<AliOrderInfo>(
                                Gson().toJson(response.data),
                                object : TypeToken<AliOrderInfo>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    createAliOrderState.postValue(state)
                }
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(message)
                    }
                }
            }
            if (result is DataResult.Error) {
                LogUtils.e("xxx", "购买vip 接口异常 ${result.exception}")
            }
        }
    }

    /**
     * Receives events on the main thread, and only between registerEventBus and
     * unregisterEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySucEvent(paySuccessEvent: PaySuccessEvent) {
        // An event whose payWay is "ali" first checks the order by orderNo. Any other payWay,
        // including null, goes straight to reloading the user info.
        if (paySuccessEvent.payWay == "ali") {
            getOrderState(paySuccessEvent.orderNo, paySuccessEvent.payWay)
        } else {
            getUserInfo(paySuccessEvent.payWay)
        }
    }

    private fun getOrderState(outTradeNo: String?, payWay: String?) {
        serverAwait {
            // A null order number is sent as an empty string.
            val result = HomeRepo.getOrderState(outTradeNo ?: "").serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    val state: OrderState? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<OrderState>(
                                Gson().toJson(response.data),
                                object : TypeToken<OrderState>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    // Only tradeStatus "TRADE_SUCCESS" continues to getUserInfo. A null state,
                    // from missing or unparseable data, shows the failure toast just like any
                    // other status.
                    if (state?.tradeStatus == "TRADE_SUCCESS") {
                        getUserInfo(payWay)
                    } else {
                        showShort("支付失败，请稍后重试")
                    }
                }
            }
        }
    }

    /**
     * With the default empty payWay, the info is refreshed and cached but paySuc is not posted.
     */
    fun getUserInfo(payWay: String? = "") {
        serverAwait {
            val result = HomeRepo.getUserInfo().serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    // Info can be null here, and that null is still passed to saveUserVipInfo.
                    val info: UserVipInfo? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<UserVipInfo>(
                                Gson().toJson(response.data),
                                object : TypeToken<UserVipInfo>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    //存储本地缓存
                    CacheManager.get().saveUserVipInfo(info)

                    //支付方式不为空时通知支付成功
                    if (payWay.isNullOrBlank() == false) {
                        // For example, payWay "ali" posts PaySuc(true, "ali").
                        paySuc.postValue(PaySuc(true, payWay))
                    }
                }
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(message)
                    }
                }
            }
            if (result is DataResult.Error) {
                LogUtils.e("xxx", "获取用户信息 接口异常 ${result.exception}")
            }
        }
    }

    /**
     * Calling this more than once has no further effect while the flag is set.
     */
    fun registerEventBus() {
        if (hasRegisterEventBus) {
            return
        }
        EventBus.getDefault().register(this)
        hasRegisterEventBus = true
    }

    /**
     * The flag is reset before unregistering, so a later registerEventBus call registers again.
     */
    fun unregisterEventBus() {
        hasRegisterEventBus = false
        EventBus.getDefault().unregister(this)
    }

}
