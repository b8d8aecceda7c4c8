package com.belrelia.net.base

/**
 * Splits each header on ';' and drops duplicate segments through a HashSet, so the output order is
 * unspecified.
 */
fun encodeCookie(cookies: List<String>): String {
    val sb = StringBuilder()
    val set = HashSet<String>()
    cookies.map { cookie ->
        cookie.split(";".toRegex()).dropLastWhile { string -> string.isEmpty() }.toTypedArray() }
        .forEach { Cookie -> set.addAll(Cookie) }
    val iterator = set.iterator()
    while (iterator.hasNext()) {
        val cookie = iterator.next()
        sb.append(cookie).append(";")
    }
    val last = sb.lastIndexOf(";")
    // Only the trailing ';' is removed. An empty list yields an empty string.
    if (sb.length - 1 == last) {
        sb.deleteCharAt(last)
    }
    return sb.toString()
}
