package com.belrelia.net.base

import com.belrelia.net.widget.DataStoreUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's Retrofit services on the base URL and client given to initConfig, with a Gson
 * converter; the services' paths have no leading slash, so the base URL is joined with "/".
 */
object ServiceCreator {

    private lateinit var retrofit: Retrofit

    private val services = HashMap<Class<*>, Any>()

    fun initConfig(baseUrl: String, client: OkHttpClient) {
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl.removeSuffix("/") + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        synchronized(services) { services.clear() }
    }

    /**
     * With cache true the service made for the class is kept and handed out again; with false a
     * new one is made each call.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(serviceClass: Class<T>, cache: Boolean): T {
        if (!cache) {
            return retrofit.create(serviceClass)
        }
        return synchronized(services) {
            services.getOrPut(serviceClass) { retrofit.create(serviceClass) as Any } as T
        }
    }

    /**
     * Keeps the cookie that the answer to url set under its host, where the network interceptor
     * reads it back.
     */
    fun saveCookie(url: String, host: String, cookie: String) {
        DataStoreUtils.saveStringData(host, cookie)
    }
}

/**
 * Splits each header on ';' and drops duplicate segments through a HashSet, so the output order is
 * unspecified.
 */
fun encodeCookie(cookies: List<String>): String {
    val sb = StringBuilder()
    val set = HashSet<String>()
    cookies.map { cookie ->
        cookie.split(";".toRegex()).dropLastWhile { string -> string.isEmpty() }.toTypedArray() }
        .forEach { segments -> set.addAll(segments) }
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
