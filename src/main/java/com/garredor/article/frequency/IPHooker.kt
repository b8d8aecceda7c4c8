package com.garredor.article.frequency

import com.blankj.utilcode.util.LogUtils
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.InetAddress

/**
 * IP获取Hook器
 * 拦截InetAddress的getHostAddress()方法，添加频率限制和缓存逻辑
 */
object IPHooker {
    private const val TAG = "IPHooker"
    private const val METHOD_KEY_IP = "InetAddress.getHostAddress"

    /**
     * 初始化Hook
     */
    fun hook(): Boolean {
        try {
            // 动态代理Hook InetAddress的getHostAddress方法
            val originalInet = InetAddress::class.java.getMethod("getLocalHost").invoke(null) as InetAddress
            val proxy = Proxy.newProxyInstance(
                InetAddress::class.java.classLoader,
                arrayOf(InetAddress::class.java)
            ) { _, method, args ->
                if (method.name == "getHostAddress") {
                    // Every call works on the originalInet captured when hook ran, so it reports
                    // the address from that one lookup.
                    handleGetHostAddress(originalInet, method, args)
                } else {
                    method.invoke(originalInet, *(args ?: arrayOfNulls<Any>(0)))
                }
            }
            // 替换InetAddress的静态缓存（简化逻辑，实际需处理InetAddress的缓存机制）
            replaceStaticMethodReturn(InetAddress::class.java, "getLocalHost", proxy)
            return true
        } catch (e: Exception) {
            LogUtils.e(TAG, "IP hook failed: ${e.message}", e)
            return false
        }
    }

    /**
     * 处理getHostAddress调用
     */
    private fun handleGetHostAddress(original: InetAddress, method: Method, args: Array<Any?>?): Any? {
        if (FrequencyLimiter.allowInvoke(METHOD_KEY_IP)) {
            // The cast is to a non-null String, so a null result would throw here instead of being
            // cached.
            val ip = method.invoke(original, *(args ?: arrayOfNulls<Any>(0))) as String
            // 缓存IP结果
            FrequencyLimiter.cacheData(METHOD_KEY_IP, ip, "IP")
            return ip
        } else {
            // 返回缓存IP（无则返回本地回环地址）
            return FrequencyLimiter.getCachedData(METHOD_KEY_IP) as String? ?: "127.0.0.1"
        }
    }

    /**
     * 反射替换静态方法返回值（简化实现）
     */
    private fun replaceStaticMethodReturn(clazz: Class<*>, methodName: String, returnValue: Any) {
        // The field is found by this fixed name on the given class; getDeclaredField does not
        // search superclasses.
        val field = clazz.getDeclaredField("sLocalHost") // InetAddress缓存字段
        field.isAccessible = true
        // A null receiver in set means the field is written as a static field.
        field.set(null, returnValue)
    }
}
