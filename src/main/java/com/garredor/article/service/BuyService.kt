/*
 * Declares Retrofit endpoints for payment orders: two create an order from a request body the
 * caller builds, and one polls an order's state by its trade number. Each returns an unexecuted
 * Call, so nothing is sent until the caller enqueues or executes it.
 */
package com.garredor.article.service

import com.belrelia.net.model.BaseResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL of the instance
 * that creates this interface.
 */
interface BuyService {
    
    /**
     * 获取阿里支付订单状态
     * @param outTradeNo 订单号
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("mt-api/ali/getOrder")
    fun getOrderState(
            @Query("outTradeNo") outTradeNo:String,
           ):Call<BaseResponse>
    
    
    /**
     * 生成阿里充值订单
     *  @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/ali/pay")
    fun createAliOrder(@Body requestBody:RequestBody):Call<BaseResponse>
    
    
    /**
     * 生成充值订单
     *  @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/wxOrder/app/pay")
    fun createOrder(@Body requestBody:RequestBody):Call<BaseResponse>
}
