/*
 * Loads numbered pages of ImgTextItemBean through the supplied block, marks every fetched item as
 * a normal row and, when dividerNumber is positive, adds a blank ad-type item after each run of
 * dividerNumber rows. The optional filter runs over the combined list, so it can also drop the
 * inserted ad items. Page keys start at 1 and move by one in each direction.
 */
package com.garredor.article.paging

import androidx.paging.PagingSource
import com.garredor.article.adapter.home.PicTextAdapter
import com.garredor.article.model.ImgTextItemBean
import com.belrelia.net.paging.CommonPagingSource
import com.belrelia.net.paging.CommonalityPageModel

class HomePicAdListPagingSource(
    private val filter: ((ImgTextItemBean) -> Boolean)? = null,
    private val dividerNumber: Int = 0,
    private val block: suspend (Int) -> CommonalityPageModel<ImgTextItemBean>
) : CommonPagingSource<ImgTextItemBean>(
    filter,
    block
) {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, ImgTextItemBean> {
        return try {
            // A null key means the initial load, so page 1 is requested.
            val position = params.key ?: 1
            val response = block(position)
            val pageItems = response.data.list
            val list = mutableListOf<ImgTextItemBean>()
            pageItems.forEachIndexed { index, it ->
                it.itemType = PicTextAdapter.ITEM_TYPE_NORMAL
                list.add(it)
                // insert an ad item after every dividerNumber entries
                if (dividerNumber > 0 && (index % dividerNumber) == dividerNumber - 1) {
                    // With dividerNumber 3 and seven items, indexes 2 and 5 match, giving n n n ad
                    // n n n ad n; the index restarts at 0 on every page.
                    val nativeAdChild = ImgTextItemBean(itemType = PicTextAdapter.ITEM_TYPE_AD)
                    list.add(nativeAdChild)
                }
            }
            val filterList = list.filter {
                filter?.invoke(it) ?: true
            }
            // nextKey follows the unfiltered response, so a page the filter empties still leads
            // on; only an empty response ends paging.
            LoadResult.Page(
                data = filterList, // entries
                prevKey = if (position == 1) null else position - 1,
                nextKey = if (pageItems.isNotEmpty()) position + 1 else null
            )
        } catch (e: Exception) {
            // Any exception thrown by block or by the mapping is returned as an error result
            // instead of propagating.
            LoadResult.Error(e)
        }
    }

}
