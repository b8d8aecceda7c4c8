/*
 * Loads the contact-way list for the About Us screen and exposes it as LiveData. getContactWay
 * runs the HomeRepo call inside serverAwait. On code 0 or 200 it turns the response data into a
 * List<ContactWay> and posts it. Any other code shows the server message as a toast, and a
 * transport error is only logged.
 */
package com.garredor.article.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.garredor.article.model.ContactWay
import com.garredor.article.repo.HomeRepo
import com.garredor.article.util.showShort
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrelia.common.base.BaseViewModel
import com.belrelia.common.widget.SingleLiveEvent
import com.belrelia.net.ext.serverData
import com.belrelia.net.model.DataResult
import com.belrelia.net.model.succeeded
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutUsViewModel : BaseViewModel() {

    private val _contactWayList = SingleLiveEvent<List<ContactWay>?>()
    val contactWayList: LiveData<List<ContactWay>?>
        get() = _contactWayList

    fun getContactWay() {
        serverAwait {
            val result = HomeRepo.getContactWay().serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                // 业务码不是 0/200 时提示服务端消息
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    // The toast is launched on Dispatchers.Main so it is shown from the main
                    // thread.
                    viewModelScope.launch(Dispatchers.Main) {
                        showShort(message)
                    }
                }
                // A null data field or a failed conversion still posts null here, so observers can
                // tell a finished load apart from one that posted nothing.
                if (response.code == 0 || response.code == 200) {
                    var list: List<ContactWay>? = null
                    if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                    } else {
                        // 通过 Gson 重新序列化后转换成目标类型
                        list = runCatching {
                            val type: Type = object : TypeToken<List<ContactWay>>() {}.type
                            // The untyped data is turned back into JSON and parsed with a
                            // TypeToken to get typed ContactWay objects; any exception leaves list
                            // as null.
                            Gson().fromJson<List<ContactWay>>(Gson().toJson(response.data), type)
                        }.onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                    }
                    // postValue is used so the value can be set from a non-main thread.
                    _contactWayList.postValue(list)
                }
            }
            // An error result posts nothing, so observers of contactWayList get no update.
            if (result is DataResult.Error) {
                Log.e("xxx", "获取置顶文章列表 接口异常 ${result.exception}" )
            }
        }


    }

}
