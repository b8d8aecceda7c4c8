package com.belrelia.net.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * 内存中的Cookie存储
 */
class LocalCookieJar : CookieJar {

    /**
     * 定义一个cookie的集合，模拟一个cookie数据库
     */
    private val cache: MutableList<Cookie> = ArrayList()


    /**
     * Expired cookies are purged only here, never on save.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val removeCookie: MutableList<Cookie> = ArrayList()
        val cookies: MutableList<Cookie> = ArrayList()
        cache.iterator().forEach {
            if (it.expiresAt < System.currentTimeMillis()) {   //过期的cookie
                removeCookie.add(it)
            } else if (it.matches(url)) {   //没有过期的cookie
                cookies.add(it)
            }
        }

        // Removed after the loop, since removing during iteration would throw
        // ConcurrentModificationException.
        cache.removeAll(removeCookie)
        return cookies   //返回List<Cookie>让Request进行注入
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Appends without replacing same-named cookies, so repeated responses store duplicates and
        // every matching copy is sent.
        cache.addAll(cookies)
    }
}
