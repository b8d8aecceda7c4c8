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
     * Expired cookies are purged only here, never on save. The client's threads share the cache, so
     * every use holds its lock.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cache) {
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
        cookies   //返回List<Cookie>让Request进行注入
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // A cookie with the same name, domain and path replaces the stored one.
        synchronized(cache) {
            cache.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
            cache.addAll(cookies)
        }
    }
}
