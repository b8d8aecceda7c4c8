/*
 * Declares the Retrofit endpoints behind the home screens: dictionary and config lookups, paged
 * content lists, click and favorite updates, feedback and AI chat. Two call styles are mixed. The
 * plain functions return an unexecuted Call<BaseResponse> that the caller runs. The suspend
 * functions run inside a coroutine and hand back the decoded CommonalityPageModel directly.
 * Several methods share one path and differ only in the type or id query value the caller sends.
 */
package com.garredor.article.service

import com.garredor.article.model.ArticleItemBean
import com.garredor.article.model.CollectLookItemInfo
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.model.TemplateItemBean
import com.belrelia.net.model.BaseResponse
import com.belrelia.net.paging.CommonalityPageModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Shares mt-api/sysDictDetail/getDictList with getShareTitleList, so the type string alone decides
 * which dictionary list the server returns.
 */
interface HomeService {
    
    /**
     * 获取底部导航栏
     * @return Call<BaseResponse>
     */
    @GET("mt-api/sysDictDetail/getDictList")
    fun getBottomTabList(
        @Query("type") type: String,
    ):Call<BaseResponse>
    
    
    /**
     * 获取AI问候语
     * @return Call<BaseResponse>
     */
    @GET("mt-api/xh/random")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Takes no parameters, so every call builds the same GET request.
     */
    fun getRandomAssistant():Call<BaseResponse>
    
    
    /**
     * 获取版本更新信息
     * @return Call<BaseResponse>
     */
    @GET("mt-api/version/getById")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * This is mt-api/version/getById, a different path from the sysDictDetail getById used by
     * getVipActivityInfo and getKeFuInfo, and its id is a String rather than an Int.
     */
    fun getVersionInfo(
        @Query("id") id: String,
    ): Call<BaseResponse>
    
    
    
    /**
     * 获取VIP活动信息
     * @return Call<BaseResponse>
     */
    @GET("mt-api/sysDictDetail/getById")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Shares mt-api/sysDictDetail/getById with getKeFuInfo, and the Int id goes into the query as
     * its decimal text, so id 5 becomes ?id=5.
     */
    fun getVipActivityInfo(
        @Query("id") id: Int,
    ): Call<BaseResponse>
    
    /**
     * 获取首页文章列表
     * @param requestBody
     * @return CommonalityPageModel<ArticleItemBean>
     */
    @POST("mt-api/wxTemplate/getTemplateList")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * As a suspend function it has Retrofit decode the body straight into CommonalityPageModel. On
     * a non-2xx status it throws HttpException instead of returning, so callers handle failures
     * with try/catch rather than by checking a response code.
     */
    suspend fun getArticleList(
        @Body requestBody:RequestBody
    ):CommonalityPageModel<ArticleItemBean>
    
    
    /**
     * 获取首页图文列表
     * @param map
     * @return CommonalityPageModel<ImgTextItemBean>
     */
    @POST("mt-api/imagesText/getPageList")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Paged the same way as getArticleList; the parameter is named map but is a RequestBody that
     * the caller must already have encoded.
     */
    suspend fun getPictureTextList(
        @Body map:RequestBody
    ):CommonalityPageModel<ImgTextItemBean>
    
    
    /**
     * 获取首页随手拼列表
     * @param requestBody
     * @return CommonalityPageModel<PuzzleItemBean>
     */
    @POST("mt-api/wxHairpinCopywriting/getList")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Failures surface as thrown exceptions, not as a BaseResponse, because the page model is
     * returned directly.
     */
    suspend fun getPuzzleList(
        @Body requestBody:RequestBody
    ):CommonalityPageModel<PuzzleItemBean>
    
    /**
     * 获取首页查找模板数据
     * @param requestBody
     * @return CommonalityPageModel<TemplateItemBean>
     */
    @POST("mt-api/wx/find/getWxFindlist")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * getUsedTemplateList decodes into the same TemplateItemBean type, so a change to that model
     * affects both lists.
     */
    suspend fun getTemplateList(
        @Body requestBody:RequestBody
    ):CommonalityPageModel<TemplateItemBean>
    
    
    /**
     * 设置查找页面的点击收藏/使用
     *
     *  @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/wx/find/updateById")
    fun setFindPageFavoriteOrUse(@Body requestBody: RequestBody):Call<BaseResponse>
    
    
    
    /**
     * 获取查找页面的收藏列表
     * @param requestBody
     * @return CommonalityPageModel<CollectLookItemInfo>
     */
    @POST("mt-api/wx/find/getFavoritesList")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Reads from the same wx/find group as getTemplateList but decodes into CollectLookItemInfo
     * rather than TemplateItemBean.
     */
    suspend fun getCollectLookList(
        @Body requestBody:RequestBody
    ):CommonalityPageModel<CollectLookItemInfo>
    
    
    /**
     * 获取查找页面的使用列表
     * @param requestBody
     * @return CommonalityPageModel<TemplateItemBean>
     */
    @POST("mt-api/wx/find/getUseList")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun getUsedTemplateList(
        @Body requestBody:RequestBody
    ):CommonalityPageModel<TemplateItemBean>
    
    
    /**
     * 获取朋友圈分享语列表
     * @param type
     * @return Call<BaseResponse>
     */
    @GET("mt-api/sysDictDetail/getDictList")
    fun getShareTitleList(
        @Query("type") type: String
    ):Call<BaseResponse>
    
    
    
    /**
     * 设置图文点击量
     * @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/imagesText/updateClick")
    fun setPicTextOptionNum(@Body requestBody: RequestBody):Call<BaseResponse>
    
    
    /**
     * 设置随手拼点击量
     * @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/wxHairpinCopywriting/updateClick")
    fun setPuzzleOptionNum(@Body requestBody: RequestBody):Call<BaseResponse>
    
    
    /**
     * 获取客服信息
     * @return Call<BaseResponse>
     */
    @GET("mt-api/sysDictDetail/getById")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Same getById path as getVipActivityInfo; only the id the caller passes decides which record
     * comes back.
     */
    fun getKeFuInfo(
        @Query("id") id: Int
    ):Call<BaseResponse>
    
    
    
    /**
     * 创建AI对话
     * @param requestBody
     * @return Call<BaseResponse>
     */
    @POST("mt-api/xh/create")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Sends its data in a caller-built POST body, while sendMsg carries its data in query
     * parameters.
     */
    fun createAIChat(@Body requestBody:RequestBody):Call<BaseResponse>
    
    
    
    /***
     *  提交反馈
     * @param requestBody
     * @return Call<BaseResponse>
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("mt-api/feedback/add")
    fun feedback(@Body requestBody: RequestBody):Call<BaseResponse>
    
    
    /**
     * 发送指令
     * @param question
     * @param platformId
     * @param topicId
     * @return Call<BaseResponse>
     */
    @GET("mt-api/xh/chat")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Retrofit leaves out a query parameter whose value is null, so sendMsg("hi", null, 3)
     * requests mt-api/xh/chat?question=hi&topicId=3. The question is URL-encoded and travels in
     * the URL rather than a body, so long text lengthens the request line.
     */
    fun sendMsg(
        @Query("question") question:String?,
        @Query("platformId") platformId:Int?,
        @Query("topicId") topicId:Int?
    ):Call<BaseResponse>
     
}
