/*
 * Holds a paged article list of 20-item pages filtered by articleType, kept in viewModelScope.
 */
package com.garredor.article.viewModel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.garredor.article.model.ArticleItemBean
import com.garredor.article.repo.HomeRepo
import com.belrelia.common.base.BaseViewModel
import com.belrelia.net.paging.CommonPagingSource
import kotlinx.coroutines.flow.Flow

class ArticleViewModel : BaseViewModel() {
    var articleType = 0


    /**
     * The public var already creates a JVM setter named setArticleType, so this method needs
     * another JVM name; getArticleList below clashes with articleList's getter in the same way.
     */
    @JvmName("setArticleType_2")
    fun setArticleType(type: Int) {
        this.articleType = type
    }

    /**
     * articleType is read whenever a new paging source is created, so a changed type applies only
     * after the current source is invalidated.
     */
    val articleList: Flow<PagingData<ArticleItemBean>> = Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = {
            CommonPagingSource { HomeRepo.getArticleList(it, articleType) }
        }
    ).flow.cachedIn(viewModelScope)

    @JvmName("getArticleList_2")
    fun getArticleList() = articleList

}
