/*
 * Holds one page as parsed from the server's JSON; CommonPagingSource reads only data.list.
 */
package com.belrelia.net.paging

/**
 * One page in the server's envelope: code, msg, and data holding the page's list with total,
 * pageNo (from 1) and pageSize.
 */
data class CommonalityPageModel<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: PageData<T>
) {
    /**
     * list has no default value; the counts default to 0, or 1 for pageNo.
     */
    data class PageData<T>(
        val list: List<T>,
        val total: Int = 0,
        val pageNo: Int = 1,
        val pageSize: Int = 0
    )
}
