/*
 * Adapts a page-number fetch function to Paging 3, turning each CommonalityPageModel into a
 * LoadResult.Page.
 */
package com.belrelia.net.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Pages keyed by page number from 1: method fetches a page, filter (when given) keeps the items it
 * accepts, and an empty page ends the list. A failed fetch, or an answer without a page, becomes
 * LoadResult.Error.
 */
open class CommonPagingSource<T : Any>(
    private val filter: ((T) -> Boolean)? = null,
    private val method: suspend (Int) -> CommonalityPageModel<T>
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        return try {
            // The first load has no key and starts at page 1.
            val position = params.key ?: 1
            val list = method(position).data.list
            // nextKey tests the unfiltered list, so a page the filter empties does not end paging;
            // page 3 gives prevKey 2 and nextKey 4.
            LoadResult.Page(
                data = list.filter { filter?.invoke(it) ?: true },
                prevKey = if (position == 1) null else position - 1,
                nextKey = if (list.isNotEmpty()) position + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        // Reloads the page nearest the anchor: prevKey 2 gives 3, and page 1 (prevKey null,
        // nextKey 2) gives 1.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }
}
