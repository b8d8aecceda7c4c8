/*
 * Declares a Retrofit endpoint that fetches ad entries for one channel and returns an unexecuted
 * Call; the caller must enqueue or execute it to get the BaseResponse.
 */
package com.garredor.article.service

import com.belrelia.net.model.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface AdService {
    
    /**
     * 获取广告信息
     * @param channelName 渠道
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("mt-api/ad/getListByChannel")
    fun getAdConfigInfo(
            @Query("channelName") channelName:String,
           ):Call<BaseResponse>
}
