/*
 * Holds a search term and three paged result streams (picture-text, article and puzzle), each
 * built once in init from a Pager with 20-item pages. Each CommonPagingSource calls HomeRepo
 * through a lambda that reads searchContent when it runs, not when the ViewModel is created. So a
 * value set here is used only by loads that run after it is set. Setting it does not start a new
 * load by itself.
 */
package com.garredor.article.viewModel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.garredor.article.model.ArticleItemBean
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.repo.HomeRepo
import com.belrelia.common.base.BaseViewModel
import com.belrelia.net.paging.CommonPagingSource
import kotlinx.coroutines.flow.Flow

class SearchViewModel : BaseViewModel() {

    /*
    搜索内容
     */
    var searchContent: String = ""

    //图文列表
    private val _pictureTextList: Flow<PagingData<ImgTextItemBean>>

    //文章集合
    private val _articleList: Flow<PagingData<ArticleItemBean>>

    //拼图
    private val _puzzleList: Flow<PagingData<PuzzleItemBean>>


    /*
    设置搜搜内容
     */
    @JvmName("setSearchContent_2")
    fun setSearchContent(searchContent: String) {
        // This assigns the same property as the Kotlin setter. The JvmName above is needed because
        // the property's generated setter already has the JVM signature setSearchContent(String).
        this.searchContent = searchContent
    }

    /*
    搜索 图文列表
     */
    val pictureTextList: Flow<PagingData<ImgTextItemBean>>
        get() = _pictureTextList

    /*
    搜索 文章列表
     */
    val articleList: Flow<PagingData<ArticleItemBean>>
        get() = _articleList

    /**
     * This is renamed on the JVM because the articleList property's getter already compiles to
     * getArticleList().
     */
    @JvmName("getArticleList_2")
    fun getArticleList() = articleList

    /*
    搜索 拼图列表
     */
    val puzzleList: Flow<PagingData<PuzzleItemBean>>
        get() = _puzzleList

    init {
        // cachedIn keeps the loaded pages in viewModelScope, so a collector that subscribes again
        // reuses them. The cache ends when the ViewModel is cleared.
        _pictureTextList = Pager(
            PagingConfig(pageSize = 20)
        ) {
            CommonPagingSource() {
                HomeRepo.getPictureTextList(it, content = searchContent)
            }
        }.flow.cachedIn(viewModelScope)

        _articleList = Pager(
            PagingConfig(pageSize = 20)
        ) {
            CommonPagingSource() {
                HomeRepo.getArticleList(it, searchContent)
            }
        }.flow.cachedIn(viewModelScope)

        _puzzleList = Pager(
            PagingConfig(pageSize = 20)
        ) {
            CommonPagingSource() {
                HomeRepo.getPuzzleList(it, searchContent)
            }
        }.flow.cachedIn(viewModelScope)
    }
}
