/*
 * Reads one boolean from the default MMKV store, falling back to defaultValue when the key was
 * never written.
 */
package com.belrelia.common.widget

import com.tencent.mmkv.MMKV

/**
 * Reads of the values kept in the default MMKV store (keys in CommonConstant).
 */
object SpUtilsMMKV {

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        MMKV.defaultMMKV().decodeBool(key, defaultValue)
}
