/*
 * Requests data from HomeRepo and delivers it to the UI: the random assistant list and a new chat
 * bean go out through LiveData, and the results of sending a message go out through a callback.
 * Each request runs inside serverAwait and unwraps the response with serverData. A response code
 * of 0 or 200 counts as success, and the untyped data field is then re-serialized with Gson into
 * the target type. For other codes the server's message is shown with showShort on the main
 * dispatcher, while transport errors are only logged, except in sendMsg, which also notifies its
 * listener.
 */
package com.garredor.article.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.bean.ChatMsg
import com.garredor.article.bean.GPTChatBean
import com.garredor.article.bean.GPTMsgRes
import com.garredor.article.bean.HomeChatBean
import com.garredor.article.bean.SEND_MSG_CHECK_SUC
import com.garredor.article.bean.SEND_MSG_SEND_ERROR
import com.garredor.article.bean.SEND_MSG_SUC
import com.garredor.article.event.NeedBuyScoreEvent
import com.garredor.article.repo.HomeRepo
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

class HomeChatViewModel : BaseViewModel() {

    /**
     * Observers of topListData can receive null when data is missing or fails to convert, so they
     * must handle a null list.
     */
    private val _topListData = SingleLiveEvent<List<HomeChatBean>>()

    val topListData: LiveData<List<HomeChatBean>>
        get() = _topListData

    /**
     * A successful call posts the converted list to topListData. A non-success code shows the
     * server message. A transport error is only logged and posts nothing.
     */
    fun getRandomAiAssistant() {
        serverAwait {
            val result = HomeRepo.getRandomAiAssistant().serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                // Only 0 and 200 count as success. A null code compares unequal to both, so it
                // takes the failure branch.
                if (response.code == 0 || response.code == 200) {
                    // Business data is converted to the expected type through a Gson round trip
                    val list: List<HomeChatBean>? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        // runCatching catches conversion exceptions, prints them and yields null,
                        // so a malformed payload reaches observers as null instead of crashing the
                        // coroutine.
                        runCatching {
                            Gson().fromJson<List<HomeChatBean>>(
                                Gson().toJson(response.data),
                                object : TypeToken<List<HomeChatBean>>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    // postValue can be called from any thread, so this does not depend on the
                    // thread serverAwait runs on.
                    _topListData.postValue(list)
                } else {
                    val failMsg = response.msg ?: "Error Message Null"
                    // showShort is launched on Dispatchers.Main so that it runs on the main
                    // thread, whatever thread this block is running on.
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(failMsg)
                    }
                }
            }
            if (result is DataResult.Error) {
                LogUtils.e("xxx", "获取random列表 接口异常 ${result.exception}")
            }
        }
    }

    /**
     * The listener is called inside the serverAwait block without the Dispatchers.Main switch that
     * showShort gets, so callers that update views must handle threading themselves.
     */
    fun sendMsg(topicId: Int?, platformId: Int?, msg: String?, sendMsgListener: (Int, List<ChatMsg>?) -> Unit) {
        serverAwait {
            LogUtils.dTag("xxx", "发送消息 接口请求: topicId: ${topicId}" +
                    " platformId: ${platformId}" +
                    " msg: ${msg}")
            // Reports SEND_MSG_CHECK_SUC before the request starts. The listener later gets
            // SEND_MSG_SUC with one message on success, or SEND_MSG_SEND_ERROR on any failure, so
            // every call ends with one of those two.
            sendMsgListener(SEND_MSG_CHECK_SUC, null)
            val result = HomeRepo.sendMsg(msg, topicId, platformId).serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    val res: GPTMsgRes? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<GPTMsgRes>(
                                Gson().toJson(response.data),
                                object : TypeToken<GPTMsgRes>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }

                    // The message is built even when res is null. In that case imageUrl is null,
                    // isNullOrEmpty is true, and the result is a type 1 message with empty text. A
                    // success with missing data therefore still delivers one message.
                    var chatMsg = ChatMsg()

                    // An empty imageUrl string takes the text branch like null does. Only a
                    // non-empty URL produces type 3, with the URL stored in messageText.
                    if (res?.imageUrl.isNullOrEmpty()){
                        // plain text reply
                        chatMsg.apply {
                            messageText = res?.messageText?:""
                            this.type = 1
                        }
                    }else{
                        // image reply
                        chatMsg.apply {
                            messageText = res?.imageUrl
                            this.type = 3
                        }
                    }

                    LogUtils.dTag("xxx", "发送消息 接口返回: ${GsonUtils.toJson(res)} chatMsg: ${GsonUtils.toJson(chatMsg)}")
                    sendMsgListener(SEND_MSG_SUC, arrayListOf(chatMsg))
                } else {
                    // A null code becomes -1, which never equals 402, so that case always ends in
                    // showShort.
                    val failCode = response.code ?: -1
                    var failMsg = response.msg ?: "Error Message Null"

                    // SEND_MSG_SEND_ERROR is reported before the 402 check, so the caller sees
                    // failure for every error code, including 402.
                    sendMsgListener(SEND_MSG_SEND_ERROR, null)
                    if (failCode==402){
                        // A 402 code posts NeedBuyScoreEvent instead of showing the server
                        // message, so the user sees no text for it here.
                        EventBus.getDefault().post(NeedBuyScoreEvent())
                    }else{
                        viewModelScope.launch(Dispatchers.Main) {
                            showShort(failMsg)
                        }
                    }
                }
            }
            // A transport error reports SEND_MSG_SEND_ERROR but shows no toast, unlike a server-side failure.
            if (result is DataResult.Error) {
                LogUtils.e("xxx", "发送消息 接口异常")
                sendMsgListener(SEND_MSG_SEND_ERROR, null)
            }
        }
    }

    /**
     * Backing event for gptChatBean. It receives null when the server sends no data or the data
     * fails to convert.
     */
    private val _gptChatBean = SingleLiveEvent<GPTChatBean>()

    val gptChatBean: LiveData<GPTChatBean>
        get() = _gptChatBean

    /**
     * Follows the same flow as getRandomAiAssistant but converts a single GPTChatBean instead of a
     * list.
     */
    fun createGPTChat() {
        serverAwait {
            val result = HomeRepo.createAiChat().serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    val bean: GPTChatBean? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<GPTChatBean>(
                                Gson().toJson(response.data),
                                object : TypeToken<GPTChatBean>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    // Null is posted when data is missing or conversion failed, so observers must
                    // check for it before using the bean.
                    _gptChatBean.postValue(bean)
                } else {
                    val failMsg = response.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(failMsg)
                    }
                }
            }
            // A transport error here is only logged. Nothing is posted to gptChatBean, so
            // observers get no signal that the request failed.
            if (result is DataResult.Error) {
                LogUtils.e("xxx", "创建chat 接口异常")
            }
        }
    }

}
