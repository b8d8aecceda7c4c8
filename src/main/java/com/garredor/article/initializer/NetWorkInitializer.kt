/*
 * Builds one OkHttp client with ten-second timeouts and two interceptors, then passes it to
 * ServiceCreator together with a base URL during App Startup. The first interceptor is outermost
 * and looks at the response: for user/wxLogin it encodes any set-cookie headers and saves them
 * under the URL and host. The second interceptor works on the outgoing request. It adds the cookie
 * stored for the host, an Authorization token when CacheManager reports init and login, and a
 * fixed appName header.
 */
package com.garredor.article.initializer

import android.content.Context
import androidx.startup.Initializer
import com.garredor.article.util.CacheManager
import com.belrelia.net.base.ServiceCreator
import com.belrelia.net.base.encodeCookie
import com.belrelia.net.widget.DataStoreUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class NetWorkInitializer : Initializer<Boolean> {

    /**
     * Redirects are turned off, so 3xx responses reach the caller unchanged.
     */
    private val mOkClient =
        OkHttpClient.Builder()
            .callTimeout(10L, TimeUnit.SECONDS)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val response = chain.proceed(request)
                    val url = request.url.toString()
                    val host = request.url.host
                    // Only the login endpoint's cookies are captured. headers returns an empty
                    // list when the header is absent, so other responses pass through untouched.
                    if (url.contains("user/wxLogin") && response.headers("set-cookie").isNotEmpty()) {
                        val cookie = encodeCookie(response.headers("set-cookie"))
                        ServiceCreator.saveCookie(url, host, cookie)
                    }
                    return response
                }
            })
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val builder = request.newBuilder()
                    val host = request.url.host
                    if (host.isNotEmpty()) {
                        // The lookup defaults to an empty string, and the check below turns null
                        // into empty too. No cookie header is added unless a value is stored.
                        var cookie = DataStoreUtils.readStringData(host, "")
                        cookie = if (cookie.isNullOrEmpty()) {
                            ""
                        } else {
                            cookie
                        }
                        if (cookie.isNotEmpty()) {
                            builder.addHeader("cookie", cookie)
                        }
                    }
                    // init is tested first, so isLogin and userInfo are read only after
                    // MmkvIniaializer has called setInit.
                    if (CacheManager.get().init && CacheManager.get().isLogin) {
                        val userInfo = CacheManager.get().userInfo
                        // The check uses token, but the header value is tokenValue, with an empty
                        // string when that is null.
                        if (!userInfo?.token.isNullOrEmpty()) {
                            builder.addHeader(
                                "Authorization",
                                userInfo?.tokenValue ?: ""
                            )
                        }
                    }
                    builder.addHeader("appName", "mzwa")
                    return chain.proceed(builder.build())
                }
            })
            .build()

    override fun create(context: Context): Boolean {
        // The system property article.baseUrl overrides the built-in base URL when it is set.
        ServiceCreator.initConfig(System.getProperty("article.baseUrl") ?: "https://api.service.example", mOkClient)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // 多个库初始化的先后顺序，比如 A library 的 init 依赖于 B library 的 init，则此处返回 listOf(BLibraryInitializer::class.java)
        return emptyList()
    }
}
