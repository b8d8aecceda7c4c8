/*
 * Replaces the mPackageManager field of the given context with a proxy that intercepts
 * getPackageInfo and forwards every other method to the original PackageManager. Calls are
 * throttled and cached per package name: a forwarded call stores a non-null PackageInfo for 1
 * minute. A throttled call returns that entry, or null if it is missing or expired. A call whose
 * first argument is not a String bypasses the limiter entirely.
 */
package com.garredor.article.frequency

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.blankj.utilcode.util.LogUtils
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * 应用包信息获取（getPackageInfo）Hook器
 * 拦截PackageManager的相关方法，添加频率限制和缓存逻辑
 */
object PackageManagerHooker {
    private const val TAG = "PackageManagerHooker"

    /**
     * 初始化Hook
     * @param context 上下文
     */
    fun hook(context: Context): Boolean {
        try {
            // 获取原始PackageManager实例
            val packageManager = context.packageManager

            // 动态代理Hook getPackageInfo
            val proxy = Proxy.newProxyInstance(
                PackageManager::class.java.classLoader,
                arrayOf(PackageManager::class.java)
            ) { _, method, args ->
                when (method.name) {
                    "getPackageInfo" -> handleGetPackageInfo(packageManager, method, args)
                    else -> method.invoke(packageManager, *(args ?: arrayOfNulls<Any>(0)))
                }
            }

            // 替换Context中的PackageManager（ContextWrapper需处理）
            val contextField = Class.forName("android.app.ContextImpl").getDeclaredField("mPackageManager")
            // setAccessible lets the field be written whatever its access modifier.
            contextField.isAccessible = true
            // The field is declared by ContextImpl and written on this instance only.
            contextField.set(context, proxy)
            return true
        } catch (e: Exception) {
            LogUtils.e(TAG, "PackageManager hook failed: ${e.message}", e)
            return false
        }
    }

    /**
     * 处理getPackageInfo(String packageName, int flags)调用
     */
    private fun handleGetPackageInfo(original: PackageManager, method: Method, args: Array<Any?>?): Any? {
        // 提取包名作为缓存key（如"PackageManager.getPackageInfo:com.example.app"）
        val packageName = args?.getOrNull(0) as? String ?: return method.invoke(original, *(args ?: arrayOfNulls<Any>(0)))
        // Because the key includes the package name, each package has its own timestamp and cache
        // entry; querying com.a and then com.b within one second forwards both calls.
        val cacheKey = "PackageManager.getPackageInfo:$packageName"

        // The flags argument is not part of the key, so a throttled call can return info fetched
        // earlier with different flags.
        return if (FrequencyLimiter.allowInvoke(cacheKey)) {
            val packageInfo = method.invoke(original,*(args ?: arrayOfNulls<Any>(0))) as PackageInfo?
            if (packageInfo != null) {
                FrequencyLimiter.cacheData(cacheKey, packageInfo, "PACKAGE")
            }
            packageInfo
        } else {
            // 返回缓存数据
            FrequencyLimiter.getCachedData(cacheKey) as PackageInfo?
        }
    }
}
