/*
 * Wraps the context's TelephonyManager in a dynamic proxy so that calls to getImei and getDeviceId
 * go through FrequencyLimiter, then stores that proxy in ContextImpl's mServiceCache under the
 * telephony service name. Inside the limiter's interval (1000 ms by default) for a method key, a
 * call is not forwarded and returns the cached value or null. Outside it, the real method runs and
 * a non-null result is cached for the 5-minute IMEI expiry. Other method names are forwarded
 * unchanged to the captured original instance.
 */
package com.garredor.article.frequency

import android.content.Context
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.LogUtils
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * IMEI读取Hook器
 * 拦截TelephonyManager的IMEI获取方法，添加频率限制和缓存逻辑
 */
object IMEIHooker {
    private const val TAG = "IMEIHooker"
    /**
     * Separate keys mean getImei and getDeviceId keep separate timestamps and cache entries, so
     * calling one does not throttle the other.
     */
    private const val METHOD_KEY_IMEI = "TelephonyManager.getImei"
    private const val METHOD_KEY_DEVICE_ID = "TelephonyManager.getDeviceId"

    /**
     * 初始化Hook
     * @param context 上下文（用于获取系统服务）
     */
    fun hook(context: Context): Boolean {
        // An exception from the service lookup, proxy creation or reflective replacement is logged
        // and turned into false, so hook does not throw an Exception to init.
        try {
            // 获取原始TelephonyManager实例
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                ?: return false

            // 1. 动态代理Hook getImei() 和 getDeviceId()
            val proxy = Proxy.newProxyInstance(
                TelephonyManager::class.java.classLoader,
                arrayOf(TelephonyManager::class.java)
            ) { _, method, args ->
                // 拦截getImei/getDeviceId方法，其余方法直接转发
                when (method.name) {
                    "getImei" -> handleImeiCall(telephonyManager, method, args)
                    "getDeviceId" -> handleDeviceIdCall(telephonyManager, method, args)
                    else -> method.invoke(telephonyManager, *(args ?: arrayOfNulls<Any>(0)))
                }
            }

            // 2. 替换系统服务中的TelephonyManager（这里通过反射替换ContextImpl中的mServiceCache）
            replaceSystemService(context, Context.TELEPHONY_SERVICE, proxy)
            return true
        } catch (e: Exception) {
            LogUtils.e(TAG, "IMEI hook failed: ${e.message}", e)
            return false
        }
    }

    /**
     * 处理getImei调用
     */
    private fun handleImeiCall(original: TelephonyManager, method: Method, args: Array<Any?>?): Any? {
        // 检查是否允许调用
        if (FrequencyLimiter.allowInvoke(METHOD_KEY_IMEI)) {
            // A null args array (a no-argument overload) is spread as an empty array, so invoke
            // receives no arguments.
            val imei = method.invoke(original, *(args ?: arrayOfNulls<Any>(0))) as String?
            // 缓存结果
            if (imei != null) {
                // The result is cached under the same key used for throttling, which is the key
                // the throttled branch reads back.
                FrequencyLimiter.cacheData(METHOD_KEY_IMEI, imei, "IMEI")
            }
            return imei
        } else {
            // 限制调用，返回缓存数据（无则返回null）
            return FrequencyLimiter.getCachedData(METHOD_KEY_IMEI) as String?
        }
    }

    /**
     * 处理getDeviceId调用
     */
    private fun handleDeviceIdCall(original: TelephonyManager, method: Method, args: Array<Any?>?): Any? {
        if (FrequencyLimiter.allowInvoke(METHOD_KEY_DEVICE_ID)) {
            val deviceId = method.invoke(original, *(args ?: arrayOfNulls<Any>(0))) as String?
            if (deviceId != null) {
                // Device IDs use the "IMEI" type too, so they also expire after 5 minutes.
                FrequencyLimiter.cacheData(METHOD_KEY_DEVICE_ID, deviceId, "IMEI")
            }
            return deviceId
        } else {
            // Example: calls at t=0 and t=400 ms; the first forwards and caches, the second
            // returns the value cached at t=0, and a call at t=1000 forwards again.
            return FrequencyLimiter.getCachedData(METHOD_KEY_DEVICE_ID) as String?
        }
    }

    /**
     * 反射替换系统服务
     */
    private fun replaceSystemService(context: Context, serviceName: String, proxy: Any) {
        // 获取ContextImpl的mServiceCache字段
        val contextImplClass = Class.forName("android.app.ContextImpl")
        // getDeclaredField searches only fields declared on ContextImpl itself, and get needs
        // context to be a ContextImpl; otherwise the exception reaches hook's catch.
        val mServiceCacheField = contextImplClass.getDeclaredField("mServiceCache")
        mServiceCacheField.isAccessible = true
        val mServiceCache = mServiceCacheField.get(context)

        // 修改ServiceCache中的缓存，替换为代理对象
        val putMethod = mServiceCache.javaClass.getMethod("put", Any::class.java, Any::class.java)
        // put is looked up with two Object parameters, so the cache's class must expose a public
        // put with that erased signature.
        putMethod.invoke(mServiceCache, serviceName, proxy)
    }
}
