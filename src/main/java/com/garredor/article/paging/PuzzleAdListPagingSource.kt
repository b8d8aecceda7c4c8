/*
 * Pages PuzzleItemBean results fetched by block, tags each one as a normal row and, for a positive
 * dividerNumber, inserts an empty ad-type PuzzleItemBean after every dividerNumber rows. The
 * filter runs after insertion, so ad rows must pass it to stay. Keys begin at 1, and the first
 * page has no previous key.
 */
package com.garredor.article.paging

import androidx.paging.PagingSource
import com.garredor.article.adapter.puzzle.PuzzleAdapter
import com.garredor.article.model.PuzzleItemBean
import com.belrelia.net.paging.CommonPagingSource
import com.belrelia.net.paging.CommonalityPageModel

class PuzzleAdListPagingSource(
    private val filter: ((PuzzleItemBean) -> Boolean)? = null,
    private val dividerNumber: Int = 0,
    private val block: suspend (Int) -> CommonalityPageModel<PuzzleItemBean>
) : CommonPagingSource<PuzzleItemBean>(
    filter,
    block
) {

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, PuzzleItemBean> {
        return try {
            // The first load has no key and starts at page 1.
            val position = params.key ?: 1
            val response = block(position)
            val pageItems = response.data.list
            val list = mutableListOf<PuzzleItemBean>()
            pageItems.forEachIndexed { index, it ->
                it.itemType = PuzzleAdapter.ITEM_TYPE_NORMAL
                list.add(it)
                // insert an ad item after every dividerNumber entries
                if (dividerNumber > 0 && (index % dividerNumber) == dividerNumber - 1) {
                    // For dividerNumber 2 and five items, ads follow indexes 1 and 3, so the page
                    // holds seven rows; dividerNumber 0 adds none.
                    val nativeAdChild = PuzzleItemBean(itemType = PuzzleAdapter.ITEM_TYPE_AD)
                    list.add(nativeAdChild)
                }
            }
            val filterList = list.filter {
                filter?.invoke(it) ?: true
            }
            // Paging stops only when the server returns an empty list, even if filtering left some
            // earlier page empty.
            LoadResult.Page(
                data = filterList, // entries
                prevKey = if (position == 1) null else position - 1,
                nextKey = if (pageItems.isNotEmpty()) position + 1 else null
            )
        } catch (e: Exception) {
            // Failures from block surface as an error result for the pager.
            LoadResult.Error(e)
        }
    }

}
