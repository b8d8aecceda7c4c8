/*
 * Builds and sends this app's network requests through services from ServiceCreator, all held in
 * one stateless object. The paged list calls are suspend functions: each fills a HashMap with
 * pageNo, a fixed pageSize of 20 and its filter fields, then returns the decoded page model. The
 * other calls return a Retrofit Call that has not started, so the caller must execute or enqueue
 * it. Every JSON body goes through the private getRequestBody extension, which adds the app
 * version, logs the JSON and wraps it as a UTF-8 body. Two list methods read the cached user from
 * CacheManager to fill user_id.
 */
package com.garredor.article.repo

import com.blankj.utilcode.util.LogUtils
import com.garredor.article.model.ArticleItemBean
import com.garredor.article.model.CollectLookItemInfo
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.model.UserInfo
import com.garredor.article.service.AdService
import com.garredor.article.service.BuyService
import com.garredor.article.service.HomeService
import com.garredor.article.service.LoginService
import com.garredor.article.util.CacheManager
import com.garredor.article.util.getAppVersionCode
import com.belrelia.common.widget.GsonUtils
import com.belrelia.net.base.ServiceCreator
import com.belrelia.net.model.BaseResponse
import com.belrelia.net.paging.CommonalityPageModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import timber.log.Timber

object HomeRepo {

    /**
     * @param page page
     */
    suspend fun getTemplateList(page: Int, dictType: String?, type: Int): CommonalityPageModel<TemplateItemBean> {
        // The map is typed with Any? values so that a null dictType can be stored as is. This call
        // and getUsedTemplateList are the only ones here that pass false as the second argument of
        // ServiceCreator.create.
        val map = HashMap<String, Any?>()
        map["pageNo"] = page
        map["pageSize"] = 20
        map["dictType"] = dictType
        map["type"] = type
        return ServiceCreator.create(
            HomeService::class.java,
            false
        )
            .getTemplateList(map.getRequestBody())
    }


    /**
     * @param page page
     */
    suspend fun getCollectLookList(page: Int, dictType: String?): CommonalityPageModel<CollectLookItemInfo> {
        val map = HashMap<String, Any?>()
        map["pageNo"] = page
        map["pageSize"] = 20
        map["dictType"] = dictType
        val userInfo: UserInfo? = CacheManager.get().userInfo
        // The string template turns a missing cached user, or a null userId, into the text null
        // rather than leaving the key out, so user_id is always sent as a string.
        map["user_id"] = "${userInfo?.userId}"
        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .getCollectLookList(map.getRequestBody())
    }


    /**
     * @param page page
     */
    suspend fun getUsedTemplateList(page: Int, dictType: String?): CommonalityPageModel<TemplateItemBean> {
        val map = HashMap<String, Any?>()
        map["pageNo"] = page
        map["pageSize"] = 20
        map["dictType"] = dictType
        val userInfo: UserInfo? = CacheManager.get().userInfo
        map["user_id"] = "${userInfo?.userId}"
        return ServiceCreator.create(
            HomeService::class.java,
            false
        )
            .getUsedTemplateList(map.getRequestBody())
    }


    /**
     * 获取文章列表
     * @param page page
     */
    suspend fun getArticleList(page: Int, type: Int): CommonalityPageModel<ArticleItemBean> {
        val map = HashMap<String, Any>()
        map["pageNo"] = page
        // collectPoint is fixed at 1 here, while the picture-text and puzzle lists take it as a
        // parameter that defaults to 1.
        map["collectPoint"] = 1
        map["pageSize"] = 20
        map["type"] = type
        // This log is written before getRequestBody adds "version", so it shows the map without
        // that key; the request itself is logged again with the key under the "retrofit" tag.
        Timber.d("getArticleList getArticleList: ${GsonUtils.toJson(map)}")
        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .getArticleList(map.getRequestBody())
    }

    /**
     * Kotlin picks this overload when the second argument is a String? rather than an Int, and a
     * literal null also lands here because the other overload's Int cannot be null. It searches by
     * content instead of filtering by type.
     */
    suspend fun getArticleList(page: Int, content: String?): CommonalityPageModel<ArticleItemBean> {
        val map = HashMap<String, Any?>()
        map["pageNo"] = page
        map["collectPoint"] = 1
        map["pageSize"] = 20
        map["content"] = content
        Timber.d("getArticleList getArticleList: ${GsonUtils.toJson(map)}")
        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .getArticleList(map.getRequestBody())
    }

    /**
     * Unlike the paged lists, the type goes to getShareTitleList as a direct argument, not as a
     * JSON body, so no version entry is added.
     */
    fun getDictList(type: String): Call<BaseResponse> {
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).getShareTitleList(type)
    }

    /**
     * 图文排版
     * @param page page
     * @param type 标签
     */
    suspend fun getPictureTextList(
        page: Int,
        type: Int,
        collectPoint: Int = 1,
        isPuzzle: Int
    ): CommonalityPageModel<ImgTextItemBean> {
        val map = HashMap<String, Any>()
        map["pageNo"] = page
        map["collectPoint"] = collectPoint
        map["pageSize"] = 20
        // A type of 0 leaves the key out, so the server gets no type filter. For example, type=3
        // sends "type":3, and type=0 sends only pageNo, collectPoint, pageSize, isPuzzle and
        // version.
        if (type != 0) {
            map["type"] = type
        }
        map["isPuzzle"] = isPuzzle
        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .getPictureTextList(map.getRequestBody())
    }

    /**
     * 图文排版
     * @param page
     * @param collectPoint
     * @param content
     */
    suspend fun getPictureTextList(
        page: Int,
        collectPoint: Int = 1,
        content: String?
    ): CommonalityPageModel<ImgTextItemBean> {
        // This overload sends content in place of type and isPuzzle. When positional arguments are
        // used, collectPoint must be given before content.
        val map = HashMap<String, Any?>()
        map["pageNo"] = page
        map["collectPoint"] = collectPoint
        map["pageSize"] = 20
        map["content"] = content
        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .getPictureTextList(map.getRequestBody())
    }



    /**
     * 拼图排版
     * @param page page
     * @param puzzleType 0=全部
     */
    suspend fun getPuzzleList(
        page: Int,
        puzzleType: Int,
        collectPoint: Int = 1,
        isPuzzle: Int
    ): CommonalityPageModel<PuzzleItemBean> {
        val map = HashMap<String, Any>()
        map["pageNo"] = page
        map["collectPoint"] = collectPoint
        map["pageSize"] = 20
        // This follows the same rule as getPictureTextList: puzzleType 0 omits "type", and any
        // other value is sent as "type".
        if (puzzleType != 0) {
            map["type"] = puzzleType
        }

        map["isPuzzle"] = isPuzzle

        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .getPuzzleList(map.getRequestBody())
    }

    suspend fun getPuzzleList(
        page: Int,
        searchContent: String?,
        collectPoint: Int = 1,
    ): CommonalityPageModel<PuzzleItemBean> {
        // The search overload sends content and never sends isPuzzle or type. It calls the same
        // getPuzzleList endpoint as the filtered overload.
        val map = HashMap<String, Any?>()
        map["pageNo"] = page
        map["collectPoint"] = collectPoint
        map["pageSize"] = 20
        map["content"] = searchContent

        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .getPuzzleList(map.getRequestBody())
    }

    // Adds the app version and serializes the map as a JSON request body
    @Suppress("UNCHECKED_CAST")
    private fun HashMap<String, out Any?>.getRequestBody(): RequestBody {
        (this as HashMap<String, Any?>)["version"] = getAppVersionCode()
        // The receiver is changed in place, so a map handed in by a caller (createOrder,
        // createAliOrder, getWxUserLogin, or any map a request method builds) still holds the
        // "version" entry after this returns. Any existing "version" key is overwritten. The
        // unchecked cast works because generic types are erased at run time, so a HashMap<String,
        // Any> accepts the Int value.
        val logJson = GsonUtils.toJson(this)
        LogUtils.d("retrofit", "getRequestBody: $logJson")
        return logJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * 用户登录
     */
    fun getUserLogin(data: Map<String, String>?): Call<BaseResponse> {
        val map = HashMap<String, Any>()
        // A null or empty data map sends a body that holds only "version". Otherwise code,
        // userStatus 0 and userType 1 are set, and a missing "code" key becomes an empty string.
        data?.let {
            if (it.isNotEmpty()) {
                map["code"] = it["code"] ?: ""
                map["userStatus"] = 0
                map["userType"] = 1
            }
        }
        LogUtils.d("getUserLogin", "getUserLogin: request data : " + GsonUtils.toJson(map))

        return ServiceCreator.create(LoginService::class.java, true)
            .getUserLogin(map.getRequestBody())
    }

    /**
     * 用户信息
     */
    fun getUserInfo(): Call<BaseResponse> {
        return ServiceCreator.create(LoginService::class.java, true).getUserInfo()
    }

    /**
     * 收藏/取消收藏
     */
    fun setFavoriteOrUse(id: Int, isFavorites: Boolean, isUse: Boolean): Call<BaseResponse> {
        val map = HashMap<String, Any>()
        map["id"] = id
        // Both flags are always sent as 0 or 1. For example, id=5, isFavorites=true and
        // isUse=false gives {"id":5,"isFavorites":1,"isUse":0} plus version.
        map["isFavorites"] = if (isFavorites) 1 else 0
        map["isUse"] = if (isUse) 1 else 0

        return ServiceCreator.create(HomeService::class.java, true)
            .setFindPageFavoriteOrUse(map.getRequestBody())
    }

    /**
     * 图文操作次数
     * @param browse 需要 true 不需要 false
     * @param collection 需要 true 不需要 false
     * @param save 需要 true 不需要 false
     * @param share 需要 true 不需要 false
     */
    fun setPicTextOptionMNum(
        id: Int,
        browse: Boolean,
        collection: Boolean,
        save: Boolean,
        share: Boolean
    ): Call<BaseResponse> {
        // Only the flags that are true are added, each with the value 1, and false flags are left
        // out instead of being sent as 0. For example, id=7 with browse and share true gives
        // {"browse":1,"share":1,"id":7} plus version.
        val map = HashMap<String, Any>()
        if (browse) {
            map["browse"] = 1
        }
        if (collection) {
            map["collection"] = 1
        }
        if (save) {
            map["save"] = 1
        }
        if (share) {
            map["share"] = 1
        }
        map["id"] = id
        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .setPicTextOptionNum(map.getRequestBody())
    }

    /**
     * 设置拼图操作
     * @param id 拼图id
     * @param browse 需要 true 不需要 false
     * @param collection 需要 true 不需要 false
     * @param save 需要 true 不需要 false
     * @param share 需要 true 不需要 false
     */
    fun setPuzzleOptionMNum(
        id: Int,
        browse: Boolean,
        collection: Boolean,
        save: Boolean,
        share: Boolean
    ): Call<BaseResponse> {
        // The map is built the same way as in setPicTextOptionMNum, but it is posted to
        // setPuzzleOptionNum.
        val map = HashMap<String, Any>()
        if (browse) {
            map["browse"] = 1
        }
        if (collection) {
            map["collection"] = 1
        }
        if (save) {
            map["save"] = 1
        }
        if (share) {
            map["share"] = 1
        }
        map["id"] = id
        return ServiceCreator.create(
            HomeService::class.java,
            true
        )
            .setPuzzleOptionNum(map.getRequestBody())
    }


    /**
     * 获取vip信息列表
     */
    fun getVipInfo(): Call<BaseResponse> {
        val type = 2
        return ServiceCreator.create(LoginService::class.java, true).getVipInfo(type)
    }

    /**
     * 创建订单
     */
    fun createOrder(map: HashMap<String, Any>): Call<BaseResponse> {
        // The caller fills the map, and this method adds nothing except the "version" entry that
        // getRequestBody writes.
        return ServiceCreator.create(BuyService::class.java, true)
            .createOrder(map.getRequestBody())
    }

    /**
     * 支付宝支付
     */
    fun createAliOrder(map: HashMap<String, Any>): Call<BaseResponse> {
        return ServiceCreator.create(BuyService::class.java, true)
            .createAliOrder(map.getRequestBody())
    }

    /**
     * 查询订单状态
     */
    fun getOrderState(outTradeNo: String): Call<BaseResponse> {
        // outTradeNo is passed straight to the service as an argument, so this request carries no
        // JSON body.
        return ServiceCreator.create(BuyService::class.java, true)
            .getOrderState(outTradeNo)
    }

    /**
     * 退出登录
     */
    fun loginOut(): Call<BaseResponse> {
        return ServiceCreator.create(LoginService::class.java, true).loginOut()
    }

    /**
     * 注销账户
     */
    fun loginOff(): Call<BaseResponse> {
        return ServiceCreator.create(LoginService::class.java, true).loginOff()
    }

    /**
     * 联系方式
     */
    fun getContactWay(): Call<BaseResponse> {
        // Like getBottomTabList, this passes a fixed key to the service instead of a value
        // supplied by the caller.
        return ServiceCreator.create(LoginService::class.java, true)
            .getContactWay("sjzh")
    }

    /**
     * 获取底部导航
     */
    fun getBottomTabList(): Call<BaseResponse> {
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).getBottomTabList("mtwatab")
    }

    /**
     * The caller's map is posted as built, with "version" added by getRequestBody.
     */
    fun getWxUserLogin(data: HashMap<String, Any>): Call<BaseResponse> {
        return ServiceCreator.create(LoginService::class.java, true)
            .getWxUserLogin(data.getRequestBody())
    }

    /**
     * 广告配置
     */
    fun getAdConfigInfo(channelName: String): Call<BaseResponse> {
        // channelName is forwarded unchanged to AdService and is not wrapped in a body.
        return ServiceCreator.create(AdService::class.java, true)
            .getAdConfigInfo(channelName)
    }

    /**
     * vip活动信息
     */
    fun getVipActivityInfo(): Call<BaseResponse> {
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).getVipActivityInfo(245)
    }


    /**
     * 客服信息
     */
    fun getKeFuInfo(): Call<BaseResponse> {
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).getKeFuInfo(34)
    }


    /**
     * 获取版本信息
     */
    fun getVersionInfo(): Call<BaseResponse> {
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).getVersionInfo("1")
    }



    /**
     * A null imgPath or phone becomes an empty string, so the body always holds content, image and
     * phone, plus version.
     */
    public fun feedback(content: String, imgPath: String? = "", phone: String? = ""): Call<BaseResponse>{
        val map = HashMap<String, Any>()
        map.put("content", content)
        map.put("image", imgPath ?: "")
        map.put("phone", phone ?: "")
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).feedback(map.getRequestBody())
    }

    /**
     * 获取AI助手随机封面列表
     */
    fun getRandomAiAssistant(): Call<BaseResponse> {
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).getRandomAssistant()
    }
    /**
     * 创建聊天
     */
    fun createAiChat(): Call<BaseResponse> {
        // Every call sends the same body, assistantId 1 and an empty prompt, with only version
        // added.
        val map = HashMap<String, Any>()
        map["assistantId"] = 1
        map["prompt"] = ""
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).createAIChat(map.getRequestBody())
    }

    /**
     * 发送消息
     * @param question 问题
     * @param topicId 话题ID
     * @param platformId 平台ID
     */
    fun sendMsg(question: String?,topicId: Int?,platformId: Int?): Call<BaseResponse> {
        // The three nullable values go straight to HomeService.sendMsg without passing through
        // getRequestBody, so no version entry is added here.
        return ServiceCreator.create(
            HomeService::class.java,
            true
        ).sendMsg(question,platformId,topicId)
    }

}
