/*
 * Exposes three paged lists of collected items: looks, picture-text items and puzzles. Each list
 * is a Pager with 20-item pages, and its flow is cached in viewModelScope. Each page request calls
 * a HomeRepo method through CommonPagingSource and reads the filter fields at that moment, not
 * when the Pager is built. So the setters should run before collection starts or before the list
 * reloads.
 */
package com.garredor.article.viewModel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.garredor.article.model.CollectLookItemInfo
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.repo.HomeRepo
import com.belrelia.common.base.BaseViewModel
import com.belrelia.net.paging.CommonPagingSource
import kotlinx.coroutines.flow.Flow

class CollectViewModel: BaseViewModel() {

    private var type = 0

    /**
     * Sent as the last argument of both the picture-text and puzzle requests; it is 1 after
     * isPuzzle(true) and 0 otherwise.
     */
    private var isPuzzle: Int = 0

    /**
     * Passed to the look-list request; it starts as "template" and changes only through
     * setPictureTextType.
     */
    private var dictType: String = TEMPLATE_TYPE_TEMPLATE


    //收藏的look列表
    val collectLookList: Flow<PagingData<CollectLookItemInfo>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                CommonPagingSource(method = { pageIndex ->
                    HomeRepo.getCollectLookList(pageIndex, dictType)
                })
            },
        ).flow.cachedIn(viewModelScope)

    // 收藏的图文成片列表
    val pictureTextList: Flow<PagingData<ImgTextItemBean>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                CommonPagingSource(method = { pageIndex ->
                    HomeRepo.getPictureTextList(pageIndex, 0, 2, isPuzzle)
                })
            }
        ).flow.cachedIn(viewModelScope)

    // 收藏的拼图列表
    val puzzleList: Flow<PagingData<PuzzleItemBean>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                CommonPagingSource(method = { pageIndex ->
                    HomeRepo.getPuzzleList(pageIndex, 0, 2, isPuzzle)
                })
            }
        ).flow.cachedIn(viewModelScope)


    fun isPuzzle(isPuzzle: Boolean) {
        this.isPuzzle = if (isPuzzle) 1 else 0
    }

    fun setPictureTextType(type: Int, dictType: String) {
        this.type = type
        this.dictType = dictType
    }

    /**
     * Named dictType values; the default is TEMPLATE_TYPE_TEMPLATE.
     */
    companion object {
        //look类型
        const val TEMPLATE_TYPE_LOOK =
            "look"

        //拼图类型
        const val TEMPLATE_TYPE_TEMPLATE =
            "template"
    }
}
