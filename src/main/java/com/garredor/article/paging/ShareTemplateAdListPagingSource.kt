/*
 * Fetches TemplateItemBean pages through block, logs each raw response as JSON, marks the items as
 * normal rows and, when dividerNumber is above zero, adds a blank ad-type template after every
 * dividerNumber items. The optional filter is applied last, to real and ad rows alike. Page
 * numbering starts at 1, with no previous key on the first page.
 */
package com.garredor.article.paging

import androidx.paging.PagingSource
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.adapter.discover.TemplateAdapter
import com.garredor.article.model.TemplateItemBean
import com.belrelia.net.paging.CommonPagingSource
import com.belrelia.net.paging.CommonalityPageModel

class ShareTemplateAdListPagingSource(
    private val filter: ((TemplateItemBean) -> Boolean)? = null,
    private val dividerNumber: Int = 0,
    private val block: suspend (Int) -> CommonalityPageModel<TemplateItemBean>
) : CommonPagingSource<TemplateItemBean>(
    filter,
    block
) {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, TemplateItemBean> {
        return try {
            // Without a key, as on the initial load, page 1 is fetched.
            val position = params.key ?: 1
            val response = block(position)
            // Serializes the whole response and logs it under the response tag on every load,
            // before any item is changed.
            LogUtils.dTag("response", GsonUtils.toJson(response))
            val pageItems = response.data.list
            val list = mutableListOf<TemplateItemBean>()
            pageItems.forEachIndexed { index, it ->
                it.itemType = TemplateAdapter.ITEM_TYPE_NORMAL
                list.add(it)
                // insert an ad item after every dividerNumber entries
                if (dividerNumber > 0 && (index % dividerNumber) == dividerNumber - 1) {
                    // With dividerNumber 4 and eight items, ads follow indexes 3 and 7, giving ten
                    // rows; counting restarts with each page.
                    val nativeAdChild = TemplateItemBean(itemType = TemplateAdapter.ITEM_TYPE_AD)
                    list.add(nativeAdChild)
                }
            }
            val filterList = list.filter {
                filter?.invoke(it) ?: true
            }
            // nextKey is based on the raw list, so only an empty response ends paging, whatever
            // the filter removed.
            LoadResult.Page(
                data = filterList, // entries
                prevKey = if (position == 1) null else position - 1,
                nextKey = if (pageItems.isNotEmpty()) position + 1 else null
            )
        } catch (e: Exception) {
            // Any exception from fetching, logging or mapping becomes an error result.
            LoadResult.Error(e)
        }
    }

}
