/*
 * Loads a dictionary list of TitleBean for a given type and publishes it through a LiveData backed
 * by a SingleLiveEvent. Each call runs one request inside serverAwait. A business code of 0 or 200
 * posts a converted list, or null when there is no data or the conversion fails. Any other code
 * shows the server's message. A failed request is only logged and posts nothing.
 */
package com.garredor.article.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.garredor.article.model.TitleBean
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

class ShareViewMode : BaseViewModel() {

    private val _titleList = SingleLiveEvent<List<TitleBean>>()
    val titleList: LiveData<List<TitleBean>> get() = _titleList

    fun getTitleListData(type: String) {
        serverAwait {
            val result = HomeRepo.getDictList(type).serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                // 业务码既不是 0 也不是 200 时，提示服务端消息
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    // The message is shown from a separate coroutine launched on Dispatchers.Main,
                    // not directly inside the serverAwait block.
                    viewModelScope.launch(Dispatchers.Main) {
                        message.showShort()
                    }
                }
                // This condition is the exact complement of the one above, so each successful
                // response either shows a message or posts a value, never both.
                if (response.code == 0 || response.code == 200) {
                    // The list stays null when data is missing or when the conversion below
                    // throws. Observers then receive null rather than a list.
                    var list: List<TitleBean>? = null
                    if (response.data == null) {
                        Log.e(
                            "DataResultExt",
                            "server Response Json Ok,But data==null," + response.code + "," + response.msg
                        )
                    } else {
                        try {
                            val listType = object : TypeToken<List<TitleBean>>() {}.type
                            // The data is serialized back to JSON and parsed again, whatever its
                            // runtime type. The TypeToken keeps the List<TitleBean> element type,
                            // which erasure would otherwise lose.
                            list = Gson().fromJson(Gson().toJson(response.data), listType)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    // postValue is used rather than setValue, so the call works from any thread.
                    _titleList.postValue(list)
                }
            }
            // On an error the LiveData gets no new value, so observers are not notified by this
            // call.
            if (result is DataResult.Error) {
                Log.e("xxx", "获取置顶文章列表 接口异常 " + result.exception)
            }
        }
    }
}
