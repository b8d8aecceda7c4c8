/*
 * Fetches the ad configuration for a channel from the backend and turns the response payload into
 * a list of AdConfigInfoItem. It saves that list through CacheManager and publishes it to
 * observers through a SingleLiveEvent. A success code (0 or 200) posts the parsed list, which can
 * be null when data is missing or cannot be converted. Other response codes and a DataResult.Error
 * both post null.
 */
package com.garredor.article.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.model.AdConfigInfoItem
import com.garredor.article.repo.HomeRepo
import com.garredor.article.util.CacheManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrelia.common.base.BaseViewModel
import com.belrelia.common.widget.SingleLiveEvent
import com.belrelia.net.ext.serverData
import com.belrelia.net.model.DataResult
import com.belrelia.net.model.succeeded
import java.lang.reflect.Type

class SplashViewModel : BaseViewModel() {

    /**
     * 后台广告配置返回成功
     */
    private val _adConfigSuc = SingleLiveEvent<List<AdConfigInfoItem>?>()
    /**
     * Observers get a read-only LiveData, so only this view model can post to it.
     */
    val adConfigSuc: LiveData<List<AdConfigInfoItem>?>
        get() = _adConfigSuc

    /**
     * 后台 广告配置刷新接口
     */
    fun getAdConfigInfo(channelName: String) {
        serverAwait {
            val request=HomeRepo.getAdConfigInfo(channelName)
            val rlt = serverData(request)
            if (rlt.succeeded) {
                // The cast assumes that succeeded is true only for DataResult.Success; any other
                // subtype would throw here.
                val serverResponse = (rlt as DataResult.Success).data
                // Both 0 and 200 are treated as success codes; any other code logs and posts null.
                if (serverResponse.code == 0 || serverResponse.code == 200) {
                    // The list stays null when data is missing or conversion throws, and that null
                    // is still cached and posted below.
                    var list: List<AdConfigInfoItem>? = null
                    if (serverResponse.data == null) {
                        Log.e(
                            "DataResultExt",
                            "server Response Json Ok,But data==null,${serverResponse.code},${serverResponse.msg}"
                        )
                    } else {
                        try {
                            // The TypeToken subclass keeps the generic List<AdConfigInfoItem>
                            // type, which a plain class literal cannot carry because of erasure.
                            val type: Type =
                                object : TypeToken<List<AdConfigInfoItem>>() {}.type
                            // Whatever object form data arrives in is serialized back to JSON and
                            // parsed again, producing typed AdConfigInfoItem instances.
                            list = Gson().fromJson(
                                Gson().toJson(serverResponse.data),
                                type
                            )
                        } catch (e: Throwable) {
                            // Conversion failures are only printed, so list remains null and the
                            // flow still reaches the cache and post.
                            e.printStackTrace()
                        }
                    }
                    // saveAdConfigInfo is called even when list is null.
                    CacheManager.get().saveAdConfigInfo(list)
                    _adConfigSuc.postValue(list)

                }

                // This condition is the exact complement of the success check above, so for any
                // code exactly one of the two blocks posts.
                if (serverResponse.code != 0 && serverResponse.code != 200) {
                    LogUtils.e("自己后台 广告配置拉取失败  原因:${serverResponse.msg ?: "Error Message Null"}")
                    _adConfigSuc.postValue(null)
                }
            }
            // Transport errors log and post null, so observers take their no-config path.
            if (rlt is DataResult.Error) {
                LogUtils.e("自己后台 广告配置拉取失败")
                _adConfigSuc.postValue(null)
            }
        }
    }
}
