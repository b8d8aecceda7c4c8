/*
 * Declares Retrofit endpoints for the user account: login, user info, logout and account removal,
 * plus lookups for contact details and a VIP package list keyed by an Int type. Each method
 * returns an unexecuted Call<BaseResponse>, so the caller decides whether to run it synchronously
 * or enqueue it.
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
 * getWxUserLogin and getUserLogin both POST to mt-api/user/wxLogin, so a change to that path or
 * its body format affects both. getContactWay uses the same dictionary path as
 * HomeService.getBottomTabList. getUserInfo is a POST sent with no body.
 */
interface LoginService {
    
    /**
     * 微信登录
     *  @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/user/wxLogin")
    fun getWxUserLogin(@Body requestBody:RequestBody):Call<BaseResponse>
    
    
    /**
     * 获取联系方式
     *  @param type
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("mt-api/sysDictDetail/getDictList")
    fun getContactWay( @Query("type") type: String):Call<BaseResponse>
    
    
    /**
     * 获取VIP套餐
     *  @param type
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("mt-api/costType/getCostType")
    fun getVipInfo( @Query("type") type: Int):Call<BaseResponse>
    
    /**
     * 退出登陆
     *
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("mt-api/user/loginout")
    fun loginOut():Call<BaseResponse>
    
    /**
     * 取消账号
     *
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @GET("mt-api/user/userLogoff")
    fun loginOff():Call<BaseResponse>
    
    
    /**
     * 获取用户信息
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/user/getUserInfo")
    fun getUserInfo():Call<BaseResponse>
    
    
    
    /**
     * 用户登录
     *  @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/user/wxLogin")
    fun getUserLogin(@Body requestBody:RequestBody):Call<BaseResponse>
}
