/*
 * Loads the home screen's data: four one-shot requests (bottom tabs, a dictionary title list, a
 * VIP activity popup config and app version info) and two paged lists (picture-text and puzzle).
 * Each one-shot loader calls HomeRepo inside serverAwait and treats business code 0 or 200 as
 * success. It turns the untyped payload into its model with a Gson round trip and posts the result
 * to its own LiveData. The two pagers read the mutable fields type, puzzleType, puzzle and the
 * divider counts, so callers set these through the setters before collecting or refreshing a list.
 */
package com.garredor.article.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.common.widget.BottomTab
import com.garredor.article.model.ConfigListItem
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.model.TitleBean
import com.garredor.article.model.VersionInfo
import com.garredor.article.paging.HomePicAdListPagingSource
import com.garredor.article.paging.PuzzleAdListPagingSource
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {

    /**
     * Written only through postValue, which accepts calls from any thread; observers read the
     * LiveData view below.
     */
    private val _bottomTabs = SingleLiveEvent<List<BottomTab>>()
    val bottomTabs: LiveData<List<BottomTab>> = _bottomTabs
    /**
     * 底部Tab列表
     */
    fun getBottomTabList() {
        serverAwait({
            // serverData() wraps the repository response in a DataResult; succeeded is checked
            // before the cast to DataResult.Success on the next lines.
            val res = HomeRepo.getBottomTabList().serverData()
            if (res.succeeded) {
                val response = (res as DataResult.Success).data
                // 业务码 0 或 200 视为成功
                if (response.code == 0 || response.code == 200) {
                    // A success code with null data posts null rather than skipping the post, so
                    // observers must handle a null list.
                    val list: List<BottomTab>? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            // Serializing response.data back to JSON and parsing it with a
                            // TypeToken converts the untyped payload into List<BottomTab>; if
                            // parsing throws, the stack trace is printed and null is posted.
                            Gson().fromJson<List<BottomTab>>(
                                Gson().toJson(response.data),
                                object : TypeToken<List<BottomTab>>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    _bottomTabs.postValue(list)
                }
                // Any other business code posts nothing; the server message, or a fixed fallback
                // when msg is null, is shown instead.
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    // showShort is launched on the main dispatcher so it runs on the UI thread
                    // whatever thread the request block is on.
                    viewModelScope.launch(Dispatchers.Main) {
                        message.showShort()
                    }
                }
            }
            // A transport-level failure is only logged, so observers receive no value for it.
            if (res is DataResult.Error) {
                LogUtils.e("xxx", "获取底部tab列表 接口异常 ${res.exception}")
            }
        })
    }

    private val _originTitles = SingleLiveEvent<List<TitleBean>>()
    val originTitles: LiveData<List<TitleBean>> = _originTitles
    /**
     * type is passed to HomeRepo.getDictList as given; the result goes to originTitles, not to the
     * paged lists.
     */
    fun getTitleListData(type: String) {
        serverAwait({
            val res = HomeRepo.getDictList(type).serverData()
            if (res.succeeded) {
                val response = (res as DataResult.Success).data
                // This variant checks the failure code before the success code; the two branches
                // exclude each other, so the order has no effect.
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        message.showShort()
                    }
                }
                if (response.code == 0 || response.code == 200) {
                    val list: List<TitleBean>? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<List<TitleBean>>(
                                Gson().toJson(response.data),
                                object : TypeToken<List<TitleBean>>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    _originTitles.postValue(list)
                }
            }
            if (res is DataResult.Error) {
                LogUtils.e("xxx", "获取置顶文章列表 接口异常 ${res.exception}")
            }
        })
    }

    /**
     * Read by the picture-text page loader on each load; setPictureTextType is the intended
     * writer.
     */
    internal var type: Int = 0
    private var homePicAdDividerNum: Int = 0
    /**
     * The factory runs whenever a new paging source is needed, so homePicAdDividerNum is read
     * then; a divider set later applies only after the next refresh or invalidation. type and
     * puzzle are read inside the page lambda, so they apply from the next page load.
     */
    private val _pictureTextList = Pager(PagingConfig(pageSize = 20)) {
        // dividerNumber is copied into the source when it is built, and the lambda supplies each
        // page's request.
        HomePicAdListPagingSource(dividerNumber = homePicAdDividerNum) {
            page ->
            HomeRepo.getPictureTextList(page = page, type = type, isPuzzle = if (puzzle) 1 else 0)
        }
    }.flow.cachedIn(viewModelScope)
    /**
     * cachedIn(viewModelScope) keeps the loaded pages, so a collector that resubscribes, as after
     * a configuration change, gets them without reloading.
     */
    val pictureTextList: Flow<PagingData<ImgTextItemBean>> = _pictureTextList

    internal var puzzleType = 0
    private var puzzleAdDividerNum = 0
    /**
     * Same timing as the picture-text pager: puzzleAdDividerNum is captured when a source is
     * built, while puzzleType and puzzle are read on each page load.
     */
    private val _puzzleList = Pager(PagingConfig(pageSize = 20)) {
        PuzzleAdListPagingSource(dividerNumber = puzzleAdDividerNum) {
            page ->
            HomeRepo.getPuzzleList(page = page, puzzleType = puzzleType, isPuzzle = if (puzzle) 1 else 0)
        }
    }.flow.cachedIn(viewModelScope)
    val puzzleList: Flow<PagingData<PuzzleItemBean>> = _puzzleList

    /**
     * The default of 0 differs from the null case: calling with only type gives a divider of 0,
     * while passing null explicitly gives 5.
     */
    fun setPictureTextType(type: Int, adDividerNum : Int? = 0) {
        this.type = type
        homePicAdDividerNum = adDividerNum ?: 5
    }

    /**
     * Unlike setPictureTextType, a null divider here falls back to 0, so omitting the argument and
     * passing null give the same result.
     */
    fun setPuzzleType(puzzleType: Int, adDividerNum : Int? = 0) {
        this.puzzleType = puzzleType
        puzzleAdDividerNum = adDividerNum ?: 0
    }

    /**
     * Shared by both pagers and sent as isPuzzle 1 when true or 0 when false; a change applies
     * from the next page each pager loads.
     */
    var puzzle = false

    // 与 puzzle 的 setter 同名，需换用另一个 JVM 名称
    @JvmName("setPuzzle_2")
    fun setPuzzle(puzzle: Boolean) {
        this.puzzle = puzzle
    }

    /**
     * Holds a single ConfigListItem, or null when the server sends no data or the payload fails to
     * parse.
     */
    private val _vipActivityInfo = SingleLiveEvent<ConfigListItem>()
    val vipActivityInfo: LiveData<ConfigListItem> = _vipActivityInfo

    /**
     * 查询vip活动弹框信息
     */
    // 与 vipActivityInfo 的 getter 同名，需换用另一个 JVM 名称
    @JvmName("getVipActivityInfo_2")
    fun getVipActivityInfo() {
        // Same flow as getBottomTabList, but the payload is parsed as one object, not a list.
        serverAwait({
            val res = HomeRepo.getVipActivityInfo().serverData()
            if (res.succeeded) {
                val response = (res as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    val item: ConfigListItem? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<ConfigListItem>(
                                Gson().toJson(response.data),
                                object : TypeToken<ConfigListItem>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    _vipActivityInfo.postValue(item)
                }
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        message.showShort()
                    }
                }
            }
            if (res is DataResult.Error) {
                LogUtils.e("xxx", "获取vip活动 接口异常 ${res.exception}")
            }
        })
    }

    /**
     * Receives the parsed version info from version(); it holds null when the data is missing or
     * unparseable.
     */
    private val _versionInfo = SingleLiveEvent<VersionInfo>()
    val versionInfo: LiveData<VersionInfo> = _versionInfo
    /**
     * 查询app版本信息
     */
    fun version() {
        serverAwait({
            // Same request, parse and error handling as the other one-shot loaders, with
            // VersionInfo as the target type.
            val res = HomeRepo.getVersionInfo().serverData()
            if (res.succeeded) {
                val response = (res as DataResult.Success).data
                if (response.code == 0 || response.code == 200) {
                    val info: VersionInfo? = if (response.data == null) {
                        Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                        null
                    } else {
                        runCatching {
                            Gson().fromJson<VersionInfo>(
                                Gson().toJson(response.data),
                                object : TypeToken<VersionInfo>() {}.type
                            )
                        }.onFailure { it.printStackTrace() }.getOrNull()
                    }
                    _versionInfo.postValue(info)
                }
                if (response.code != 0 && response.code != 200) {
                    val message = response.msg ?: "Error Message Null"
                    viewModelScope.launch(Dispatchers.Main) {
                        message.showShort()
                    }
                }
            }
            // As in the other loaders, an error result is only logged, and nothing reaches
            // versionInfo.
            if (res is DataResult.Error) {
                LogUtils.e("xxx", "获取版本信息 接口异常 ${res.exception}")
            }
        })
    }
}
