/*
 * Drives login and account actions for a screen. Each public method sends one HomeRepo request
 * inside serverAwait, treats response code 0 or 200 as success, and parses the data field through
 * parseData. Outcomes are reported through SingleLiveEvent fields, and the server message is shown
 * on failure. A login runs in two steps, first the user login request and then getUserVipInfo, and
 * only the second step posts true to loginSuc. onWxLoginSuc starts the login when an EventBus
 * LoginSuccessEvent arrives, which needs registerEventBus to have been called first; the shared
 * loginSucHandled flag keeps repeated events from starting parallel logins.
 */
package com.garredor.article.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.event.LoginSuccessEvent
import com.garredor.article.model.ConfigListItem
import com.garredor.article.model.UserInfo
import com.garredor.article.model.UserVipInfo
import com.garredor.article.model.VipInfo
import com.garredor.article.repo.HomeRepo
import com.garredor.article.util.CacheManager
import com.garredor.article.util.showShort
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrelia.common.base.BaseViewModel
import com.belrelia.common.widget.SingleLiveEvent
import com.belrelia.net.ext.serverData
import com.belrelia.net.model.BaseResponse
import com.belrelia.net.model.DataResult
import com.belrelia.net.model.succeeded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginViewModel : BaseViewModel() {

    /**
     * Posted true only by getUserVipInfo, after the login request and the VIP request have both
     * returned a success code; posted false when either request fails or returns any other code.
     */
    val loginSuc = SingleLiveEvent<Boolean>()
    /**
     * Posted true when loginOut gets code 0 or 200 and false on a DataResult.Error; a non-success
     * code only shows the message and posts nothing.
     */
    val loginOutSuc = SingleLiveEvent<Boolean>()
    /**
     * Same rules as loginOutSuc, applied to the result of loginOff.
     */
    val loginOffSuc = SingleLiveEvent<Boolean>()

    // 标志位，确保只有第一次收到事件时执行操作
    var loginSucHandled = false

    // VIP 会员信息
    private val _vipInfoList = SingleLiveEvent<List<VipInfo>>()
    /**
     * Called only from onWxLoginSuc. On a non-success code or a DataResult.Error it clears
     * loginSucHandled, so a later LoginSuccessEvent can try again.
     */
    private fun getUserLoginData(data: MutableMap<String, String>?) {

        serverAwait {
            // Adds the value from CacheManager's getWxLoginCode under the key "code"; with a null
            // map the safe call skips the put and null is passed on to getUserLogin.
            data?.put("code", CacheManager.get().getWxLoginCode())
            LogUtils.d("getUserLoginData: ", "adaasssssssssssssssssssssssssssssss")
            val result = HomeRepo.getUserLogin(data).serverData()
            if (result.succeeded) {
                val resp = (result as DataResult.Success).data
                // Any code other than 0 or 200 counts as failure; for example, code 401 with a
                // null msg shows "登录失败 Error Message Null" and posts false.
                if (resp.code != 0 && resp.code != 200) {
                    val msg: String = resp.msg ?: "Error Message Null"
                    loginSucHandled = false
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort("登录失败 $msg")
                        loginSuc.postValue(false)
                    }
                }

                if (resp.code == 0 || resp.code == 200) {
                    val mData: UserInfo? = parseData(resp)
                    CacheManager.get().saveUserInfo(mData)
                    // Chains into the second step, so loginSuc stays unposted until the VIP
                    // request finishes.
                    getUserVipInfo()
                }
            }

            // The exception is only logged; the user sees a generic failure message.
            if (result is DataResult.Error) {
                val err: Throwable = result.exception
                loginSucHandled = false
                viewModelScope.launch(Dispatchers.Main) {
                    showShort("登录失败")
                    LogUtils.e("xxx", "登录 接口异常 $err")
                    loginSuc.postValue(false)
                }
            }
        }
    }
    /**
     * Second login step, also callable on its own. It fetches VIP info for the logged-in user,
     * caches it through CacheManager, and only then posts true to loginSuc.
     */
    fun getUserVipInfo() {
        serverAwait {
            val result = HomeRepo.getUserInfo().serverData()
            if (result.succeeded) {
                val resp: BaseResponse = (result as DataResult.Success).data
                if (resp.code == 0 || resp.code == 200) {
                    val mData: UserVipInfo? = parseData(resp)
                    LogUtils.d(" getUserVipInfo : ",GsonUtils.toJson( mData))
                    CacheManager.get().saveUserVipInfo(mData)
                    // Posted after saveUserVipInfo, so an observer that reacts to true finds the
                    // VIP info already cached.
                    loginSuc.postValue(true)
                }

                if (resp.code != 0 && resp.code != 200) {
                    val msg: String = resp.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(msg)
                    }
                    loginSuc.postValue(false)
                    loginSucHandled = false
                }
            }

            if (result is DataResult.Error) {
                val err: Throwable = result.exception
                loginSuc.postValue(false)
                loginSucHandled = false
            }
        }
    }
    /**
     * VIP 会员信息
     */
    val vipInfoList: LiveData<List<VipInfo>>
        get() = _vipInfoList

    /**
     * Posts the parsed list to vipInfoList. A non-success code only shows the message and posts
     * nothing, while a null data field or a parse failure posts null.
     */
    fun getVipInfo() {
        serverAwait {
            val result = HomeRepo.getVipInfo().serverData()
            if (result.succeeded) {
                val resp: BaseResponse = (result as DataResult.Success).data
                if (resp.code == 0 || resp.code == 200) {
                    val mData: List<VipInfo>? = parseData(resp)
                    _vipInfoList.postValue(mData)
                    LogUtils.d("xxx", "getVipInfo: ${GsonUtils.toJson(mData)}")
                }

                if (resp.code != 0 && resp.code != 200) {
                    val msg: String = resp.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(msg)
                    }
                }
            }


        }
    }

    private val _keFuInfo = SingleLiveEvent<ConfigListItem>()
    val keFuInfo: LiveData<ConfigListItem>
        get() = _keFuInfo

    // 与 keFuInfo 的 getter 同名，需换用另一个 JVM 名称
    @JvmName("getKeFuInfo_2")
    fun getKeFuInfo() {
        // Follows the same pattern as getVipInfo: a success code posts the parsed ConfigListItem,
        // which may be null, and any other code only shows the message.
        serverAwait {
            val result = HomeRepo.getKeFuInfo().serverData()
            if (result.succeeded) {
                val resp: BaseResponse = (result as DataResult.Success).data
                if (resp.code == 0 || resp.code == 200) {
                    val mData: ConfigListItem? = parseData(resp)
                    _keFuInfo.postValue(mData)
                }

                if (resp.code != 0 && resp.code != 200) {
                    val msg: String = resp.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(msg)
                    }
                }
            }
        }
    }


    /**
     * 监听登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLoginSuc(event: LoginSuccessEvent) {
        // 仅在第一次收到事件时执行操作
        LogUtils.d("getUserLoginData: ", "LoginSuccessEvent")
        // Only the first LoginSuccessEvent starts a login. Later events are ignored until a failed
        // login, a successful loginOut or loginOff, or unregisterEventBus, clears the flag.
        if (!loginSucHandled) {
            // Set before the request starts, so a second event arriving while the login is still
            // in flight is ignored.
            loginSucHandled = true
            // A fresh non-null map lets the safe-call put in getUserLoginData add the code, so the
            // request carries only that entry.
            getUserLoginData( kotlin.collections.HashMap())
        }
    }

    /**
     * Clears loginSucHandled on a success code, so the next LoginSuccessEvent starts a new login.
     */
    fun loginOut() {
        serverAwait {
            val result = HomeRepo.loginOut().serverData()
            if (result.succeeded) {
                val resp: BaseResponse = (result as DataResult.Success).data
                if (resp.code == 0 || resp.code == 200) {
                    val mData: String? = parseData(resp)
                    loginSucHandled = false
                    loginOutSuc.postValue(true)
                }

                if (resp.code != 0 && resp.code != 200) {
                    val msg: String = resp.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(msg)
                    }
                }
            }

            if (result is DataResult.Error) {
                loginOutSuc.postValue(false)
            }
        }
    }

    /**
     * Same flow as loginOut against HomeRepo.loginOff, reporting through loginOffSuc.
     */
    fun loginOff() {
        serverAwait {
            val result = HomeRepo.loginOff().serverData()
            if (result.succeeded) {
                val resp: BaseResponse = (result as DataResult.Success).data
                if (resp.code == 0 || resp.code == 200) {
                    val mData: Boolean? = parseData(resp)
                    loginSucHandled = false
                    loginOffSuc.postValue(true)
                }

                if (resp.code != 0 && resp.code != 200) {
                    val msg: String = resp.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(msg)
                    }
                }
            }

            if (result is DataResult.Error) {
                loginOffSuc.postValue(false)
            }

        }
    }


    fun registerEventBus() {
        LogUtils.d("eventbus"," registerEventBus ")
        EventBus.getDefault().register(this)
    }

    fun unregisterEventBus() {
        LogUtils.d("eventbus"," unregisterEventBus ")
        EventBus.getDefault().unregister(this)
        loginSucHandled = false
    }


    /**
     * Alternative login entry that takes caller-built params and calls getWxUserLogin. On success
     * it follows the same second step as getUserLoginData, but it never sets or clears
     * loginSucHandled.
     */
    fun login( params: HashMap<String, Any>) {
        serverAwait {
            val result = HomeRepo.getWxUserLogin(params).serverData()
            if (result.succeeded) {
                val resp: BaseResponse = (result as DataResult.Success).data
                if (resp.code != 0 && resp.code != 200) {
                    val msg: String = resp.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort("登录失败 $msg")
                        loginSuc.postValue(false)
                    }
                }

                if (resp.code == 0 || resp.code == 200) {
                    val mData: UserInfo? = parseData(resp)
                    CacheManager.get().saveUserInfo(mData)
                    getUserVipInfo()
                }
            }

            if (result is DataResult.Error) {
                viewModelScope.launch(Dispatchers.Main) {
                    showShort("登录失败")
                    loginSuc.postValue(false)
                }
            }

        }
    }

    // 将响应中的 data 经 Gson 重新解析为目标类型；data 为空或解析失败时返回 null
    private inline fun <reified T> parseData(resp: BaseResponse): T? {
        if (resp.data == null) {
            Log.e("DataResultExt", "server Response Json Ok,But data==null,${resp.code},${resp.msg}")
            return null
        }
        // The anonymous TypeToken subclass captures the reified T together with its type
        // arguments, for example List<VipInfo>, so Gson builds VipInfo elements for the list.
        val type = object : TypeToken<T>() {}.type
        // resp.data is written back to JSON and read again as T, which converts whatever object
        // BaseResponse holds into the requested type.
        return runCatching { Gson().fromJson<T>(Gson().toJson(resp.data), type) }
            .onFailure { it.printStackTrace() }
            .getOrNull()
    }


}
