package com.garredor.article.frequency

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * 通用频率限制工具
 * 控制方法调用频率，避免对敏感API的过度调用，内置缓存逻辑
 */
object FrequencyLimiter {
    // 存储方法调用时间：key=方法标识，value=最后调用时间戳
    private val methodTimeMap = ConcurrentHashMap<String, Long>()

    // 存储IMEI/包信息/IP的缓存：key=方法标识，value=缓存数据+过期时间
    private val cacheMap = ConcurrentHashMap<String, CacheEntry<Any>>()

    // 读写锁，保证多线程安全
    private val lock = ReentrantReadWriteLock()

    // 默认最小调用间隔（1秒，可根据需求调整）
    var defaultMinInterval: Long = 1000

    // 默认缓存过期时间（IMEI：5分钟，包信息：1分钟，IP：30秒）
    private val defaultCacheExpiry = mapOf(
        "IMEI" to TimeUnit.MINUTES.toMillis(5),
        "PACKAGE" to TimeUnit.MINUTES.toMillis(1),
        "IP" to TimeUnit.SECONDS.toMillis(30)
    )

    /**
     * 判断是否允许调用方法
     * @param methodKey 方法唯一标识（如"TelephonyManager.getImei"）
     * @param interval 最小调用间隔（毫秒）
     * @return true=允许调用，false=限制调用
     */
    fun allowInvoke(methodKey: String, interval: Long = defaultMinInterval): Boolean {
        // The time is read once before locking, so the stored timestamp is when the check ran, not
        // when the lock was acquired.
        val currentTime = System.currentTimeMillis()
        // The check and the write hold the write lock together, so two threads can't both pass.
        lock.write {
            // A key never seen counts as last called at 0, so its first call is allowed. Denied
            // calls leave the stored time unchanged: with interval 1000 and a last allowed call at
            // 10_000, a call at 10_999 is denied and one at 11_000 is allowed.
            val lastTime = methodTimeMap[methodKey] ?: 0L
            if (currentTime - lastTime >= interval) {
                // 更新调用时间
                methodTimeMap[methodKey] = currentTime
                return true
            }
            return false
        }
    }

    /**
     * 缓存方法返回结果（IMEI/包信息/IP）
     * @param key 缓存唯一标识（如"TelephonyManager.getImei"）
     * @param data 缓存数据
     * @param type 缓存类型（IMEI/PACKAGE/IP）
     */
    fun cacheData(key: String, data: Any, type: String) {
        // An unknown type falls back to five minutes; for example, "IMEI" data stored at time 0
        // expires at 300_000.
        val expiryTime = defaultCacheExpiry[type] ?: TimeUnit.MINUTES.toMillis(5)
        lock.write {
            cacheMap[key] = CacheEntry(data, System.currentTimeMillis() + expiryTime)
        }
    }

    /**
     * 获取缓存的数据（若存在且未过期）
     * @param key 缓存唯一标识
     * @return 缓存数据（无则返回null）
     */
    fun getCachedData(key: String): Any? {
        lock.read {
            val entry = cacheMap[key]
            // Expiry is exclusive: at exactly expiryTime the entry already counts as gone.
            if (entry != null && System.currentTimeMillis() < entry.expiryTime) {
                return entry.data
            }
            // 缓存过期则移除; only the expired entry itself, so data stored meanwhile stays
            lock.write {
                if (entry != null) cacheMap.remove(key, entry)
            }
            return null
        }
    }

    /**
     * 清理过期缓存（定时调用，释放内存）
     */
    fun cleanExpiredCache() {
        val currentTime = System.currentTimeMillis()
        lock.write {
            // Strict < keeps an entry expiring exactly now until the next sweep or read.
            cacheMap.entries.removeIf { it.value.expiryTime < currentTime }
        }
    }

    /**
     * 缓存条目（内部类）
     * @param data 缓存数据
     * @param expiryTime 过期时间戳
     */
    private data class CacheEntry<T>(
        val data: T,
        val expiryTime: Long
    )
}
