/*
 * Runs the three hookers in turn and starts a background thread that purges expired
 * FrequencyLimiter entries every 30 minutes. It then reports whether every hook returned true.
 */
package com.garredor.article.frequency

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * 反射Hook管理器
 * 统一管理频率限制Hook，提供初始化入口
 */
object ReflectionHookManager {
    private const val TAG = "ReflectionHookManager"

    /**
     * 初始化所有Hook
     * @param context 应用上下文
     * @return true=初始化成功，false=部分或全部失败
     */
    fun init(context: Context): Boolean {
        // Each hook is attempted even if an earlier one failed, because all results are collected
        // before they are checked.
        val results = mutableListOf<Boolean>()
        // 初始化IMEI Hook
        results.add(IMEIHooker.hook(context))
        // 初始化包信息Hook
        results.add(PackageManagerHooker.hook(context))
        // 初始化IP Hook
        results.add(IPHooker.hook())

        // 启动缓存清理线程（定时清理过期缓存）
        startCacheCleaner()

        return results.all { it }
    }

    /**
     * 启动缓存清理线程
     */
    private fun startCacheCleaner() {
        // Each init call starts another cleaner thread.
        Thread {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    Thread.sleep(30 * 60 * 1000L) // 每30分钟清理一次
                    FrequencyLimiter.cleanExpiredCache()
                    LogUtils.d(TAG, "Expired cache cleaned")
                } catch (e: InterruptedException) {
                    // Re-setting the interrupt flag makes the while condition false, so the thread
                    // exits after an interrupt.
                    Thread.currentThread().interrupt()
                }
            }
        }.start()
    }
}
