/*
 * Initializes MMKV during App Startup, then calls setInit on CacheManager and returns the MMKV
 * root directory path as the initializer's result.
 */
package com.garredor.article.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.garredor.article.util.CacheManager
import com.tencent.mmkv.MMKV

class MmkvIniaializer : Initializer<String> {
    override fun create(context: Context): String {
        Log.d("初始化", "初始化MMKV")
        val mmkvPath = MMKV.initialize(context)
        Log.d("初始化", "MMKV根目录：$mmkvPath")
        // This runs only after MMKV.initialize, so the init flag that NetWorkInitializer checks is
        // set only once storage exists.
        CacheManager.get().setInit()
        return mmkvPath
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
