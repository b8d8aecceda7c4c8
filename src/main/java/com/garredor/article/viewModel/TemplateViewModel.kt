/*
 * Supplies paged template lists and relays the results of template actions and ad requests to
 * observers. Each Pager factory reads the mutable type, dictType and adDividerNum fields only when
 * it creates a paging source, so setPictureTextType must run before a list is first collected, or
 * before a refresh, for its values to apply. The three counter methods share collectOrUseSuc, and
 * getAdInfo feeds adInfoSuc.
 */
package com.garredor.article.viewModel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.garredor.article.adUtil.requestListAd
import com.garredor.article.paging.ShareTemplateAdListPagingSource
import com.garredor.article.repo.HomeRepo
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrelia.common.base.BaseViewModel
import com.belrelia.common.widget.SingleLiveEvent
import com.belrelia.net.ext.serverData
import com.belrelia.net.model.DataResult
import com.belrelia.net.model.succeeded
import com.belrelia.net.paging.CommonPagingSource

class TemplateViewModel : BaseViewModel() {

    private var type: Int = 0
    private var adDividerNum: Int = 0
    private var dictType: String = TEMPLATE_TYPE_TEMPLATE

    /**
     * The divider count is copied into each new source when it is created, so changing it later
     * affects only sources created after the next invalidation.
     */
    val templateList = Pager(PagingConfig(pageSize = 16)) {
        ShareTemplateAdListPagingSource(dividerNumber = adDividerNum) {
            HomeRepo.getTemplateList(it, dictType, this.type)
        }
    }.flow.cachedIn(viewModelScope)

    val lookList = Pager(PagingConfig(pageSize = 20)) {
        CommonPagingSource {
            HomeRepo.getTemplateList(it, dictType, this.type)
        }
    }.flow.cachedIn(viewModelScope)


    /**
     * A null divider falls back to 5; for example, setPictureTextType(2, "look", null) stores type
     * 2, dictType "look" and divider 5. Sources that already exist are not rebuilt.
     */
    fun setPictureTextType(type: Int, dictType: String, adDividerNum: Int? = 5) {
        this.type = type
        this.dictType = dictType
        this.adDividerNum = adDividerNum ?: 5
    }

    /**
     * Posts to collectOrUseSuc only when collect is true: true for code 0 or 200, false for any
     * other code. A result that did not succeed posts nothing, so an observer may never hear back.
     */
    fun setPicTextOptionMNum(id: Int, browse: Boolean, collect: Boolean, save: Boolean, share: Boolean){
        serverAwait {
            val result = HomeRepo.setPicTextOptionMNum(id, browse, collect, save, share)
                .serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    // The payload is only checked and parsed; its value is not used
                    if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                    } else {
                        runCatching {
                            // A payload that cannot be read as a String is only printed, so the
                            // post below still happens.
                            Gson().fromJson<String>(Gson().toJson(response.data), object : TypeToken<String>() {}.type)
                        }.onFailure { it.printStackTrace() }
                    }
                    if(collect){
                        collectOrUseSuc.postValue(true)
                    }
                }
                // Exactly one of this check and the success check above holds for any code.
                if (response.code != 0 && response.code != 200) {
                    if(collect){
                        collectOrUseSuc.postValue(false)
                    }
                }
            }
        }
    }
    /**
     * Follows the same decision path as setPicTextOptionMNum, sending the same flags to the puzzle
     * endpoint.
     */
    fun setPuzzleOptionMNum(id: Int, browse: Boolean, collect: Boolean, save: Boolean, share: Boolean){
        serverAwait {
            val result = HomeRepo.setPuzzleOptionMNum(id, browse, collect, save, share)
                .serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    // The payload is only checked and parsed; its value is not used
                    if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                    } else {
                        runCatching {
                            Gson().fromJson<String>(Gson().toJson(response.data), object : TypeToken<String>() {}.type)
                        }.onFailure { it.printStackTrace() }
                    }
                    if(collect){
                        collectOrUseSuc.postValue(true)
                    }
                }
                if (response.code != 0 && response.code != 200) {
                    if(collect){
                        collectOrUseSuc.postValue(false)
                    }
                }
            }
        }
    }
    /**
     * Shared by three methods, so an observer cannot tell which call produced a value.
     */
    val collectOrUseSuc = SingleLiveEvent<Boolean>()
    /**
     * Unlike the two methods above, this posts a result for every completed call, whatever the
     * flags: true for code 0 or 200, false otherwise.
     */
    fun setFavoriteOrUse(id: Int, isFavorites: Boolean, isUse: Boolean){
        serverAwait {
            val result = HomeRepo.setFavoriteOrUse(id, isFavorites, isUse)
                .serverData()
            if (result.succeeded) {
                val response = (result as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    // The payload is only checked and parsed; its value is not used
                    if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                    } else {
                        runCatching {
                            Gson().fromJson<String>(Gson().toJson(response.data), object : TypeToken<String>() {}.type)
                        }.onFailure { it.printStackTrace() }
                    }
                    collectOrUseSuc.postValue(true)
                }
                if (response.code != 0 && response.code != 200) {
                    collectOrUseSuc.postValue(false)
                }
            }
        }
    }


    /**
     * Whatever the ad callback returns, possibly null, is forwarded as is.
     */
    fun getAdInfo(context: Activity, adId: String) {
        requestListAd(context, adId) {
            adInfoSuc.postValue(it)
        }
    }

    val adInfoSuc = SingleLiveEvent<TTFeedAd?>()
    /**
     * Filters by dictType alone; the numeric type set in setPictureTextType is not sent here.
     */
    val usedTemplateList = Pager(PagingConfig(pageSize = 20)){
        CommonPagingSource {
            HomeRepo.getUsedTemplateList(it, dictType)
        }
    }.flow.cachedIn(viewModelScope)

    companion object {
        const val TEMPLATE_TYPE_LOOK = "look"
        // Default dictType until setPictureTextType replaces it.
        const val TEMPLATE_TYPE_TEMPLATE = "template"
    }
}
