/*
 * Reads and writes values in the private "share_data" SharedPreferences file. It handles plain
 * Int, String, Boolean, Long and Float values, and also stores lists as Gson JSON strings and
 * objects as Base64 text made by Java serialization. Every write is committed with apply. The
 * public entry points throw RuntimeException on a null context, but setObject and getObject
 * instead do nothing and return null.
 */
package com.garredor.article.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException

object SPUtil {


    /**
     * 读取数据
     *
     * @param context 上下文
     * @param key     键值
     * @param clazz   值对应的类 Integer,String,Boolean等
     * @return 返回的值类型用户传入类型
     */
    @JvmStatic
    fun <T> getValue(context: Context?, key: String, clazz: Class<T>): T? {
        // Failing here keeps a null context from reaching getSharedPreferences.
        if (context == null) {
            throw RuntimeException("context is null")
        }
        val sharedPreferences = context.getSharedPreferences(FILE_NAME,
            Activity.MODE_PRIVATE)
        // getT builds a sample instance of clazz only so the private getValue can pick the
        // matching typed getter from its runtime type. A class outside the five supported ones
        // yields null from both.
        val t = getT(clazz)
        return getValue(key, t, sharedPreferences)
    }

    private fun <T> getValue(key: String, t: T?, sp: SharedPreferences): T? {
        // A missing key returns the default for that type: 0, an empty string, false, 0L or 0f.
        return if (t == null) null else when (t) {
            is Int -> {
                sp.getInt(key, 0) as T
            }
            is String -> {
                sp.getString(key, "") as T
            }
            is Boolean -> {
                sp.getBoolean(key, false) as T
            }
            is Long -> {
                sp.getLong(key, 0) as T
            }
            is Float -> {
                sp.getFloat(key, 0f) as T
            }
            else -> null
        }
    }

    private fun <T> getT(clazz: Class<T>): T? {
        val name = clazz.name
        try {
            if ("java.lang.Integer" == name) {
                // The sample's value is never read, only its type. Any reflection failure is
                // printed and falls through to return null.
                return clazz.getConstructor(Int::class.javaPrimitiveType).newInstance(1)
            } else if ("java.lang.String" == name) {
                // The no-argument String constructor gives an empty string.
                return clazz.newInstance()
            } else if ("java.lang.Boolean" == name) {
                return clazz.getConstructor(Boolean::class.javaPrimitiveType).newInstance(false)
            } else if ("java.lang.Long" == name) {
                return clazz.getConstructor(Long::class.javaPrimitiveType).newInstance(0L)
            } else if ("java.lang.Float" == name) {
                return clazz.getConstructor(Float::class.javaPrimitiveType).newInstance(0.0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 写入
     */
    @JvmStatic
    fun setValue(context: Context?, key: String, value: Any) {
        if (context == null) {
            throw RuntimeException("context is null")
        }
        val sharedPreferences = context.getSharedPreferences(FILE_NAME,
            Activity.MODE_PRIVATE)
        setValue(key, value, sharedPreferences)
    }

    private fun setValue(key: String, value: Any, sp: SharedPreferences) {
        val edit = sp.edit()
        if (value is Int) {
            edit.putInt(key, value)
        } else if (value is String) {
            edit.putString(key, value)
        } else if (value is Boolean) {
            edit.putBoolean(key, value)
        } else if (value is Long) {
            edit.putLong(key, value)
        } else if (value is Float) {
            edit.putFloat(key, value)
        }
        // A value of any other type leaves the editor empty, so apply stores nothing for that key.
        edit.apply()
    }

    @JvmStatic
    fun removeByKey(context: Context?, key: String) {
        if (context == null) {
            throw RuntimeException("context is null")
        }
        val sharedPreferences = context.getSharedPreferences(FILE_NAME,
            Activity.MODE_PRIVATE)
        removeKey(key, sharedPreferences)
    }

    private fun removeKey(key: String, sp: SharedPreferences) {
        val edit = sp.edit()
        edit.remove(key)
        edit.apply()
    }


    fun <T> setDataList(context: Context?, key: String, datalist: List<T>?) {
        if (context == null) {
            throw RuntimeException("context is null")
        }
        // A null or empty list returns early, so any list already stored under the key stays
        // unchanged.
        if (null == datalist || datalist.isEmpty()) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(FILE_NAME,
            Activity.MODE_PRIVATE)
        setDataList(key, datalist, sharedPreferences)
    }

    private fun <T> setDataList(key: String, datalist: List<T>, sp: SharedPreferences) {
        val edit = sp.edit()
        // The list is stored as one JSON string, which getDataList reads back.
        val strJson = Gson().toJson(datalist)
        edit.putString(key, strJson)
        edit.apply()
    }

    /**
     * 根据key值获取一个列表
     */
    fun <T> getDataList(context: Context?, key: String, clazz: Class<*>): List<T>? {
        if (context == null) {
            throw RuntimeException("context is null")
        }

        // clazz must be String::class.java. For any other class, getValue returns a non-String or
        // null, and this cast throws.
        val strJson = getValue(context, key, clazz) as String
        // When the key is absent, the empty string default reaches Gson, which returns null for
        // empty input.
        return Gson().fromJson(strJson, object : TypeToken<List<T>?>() {}.type)
    }

    fun setObject(context: Context?, key: String, obj: Any?) {
        // With a null context there are no preferences, so the object is still serialized but
        // nothing is stored.
        val sharedPreferences = context?.getSharedPreferences(FILE_NAME,
            Activity.MODE_PRIVATE)
        val byteArrayOutputStream = ByteArrayOutputStream()
        var objectOutputStream: ObjectOutputStream? = null
        try {
            objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            // obj must be Serializable all the way down. Otherwise writeObject throws an
            // IOException, which is printed, and nothing is stored.
            objectOutputStream.writeObject(obj)
            // Base64 turns the binary stream into text so it fits in a String preference.
            val string = String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT))
            val edit = sharedPreferences?.edit()
            edit?.putString(key, string)
            edit?.apply()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                byteArrayOutputStream.close()
                objectOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun <T> getObject(context: Context?, key: String): T? {
        val sharedPreferences = context?.getSharedPreferences(FILE_NAME,
            Activity.MODE_PRIVATE)
        // A null context or a missing key skips decoding and returns null.
        if (sharedPreferences != null && sharedPreferences.contains(key)) {
            val base64 = sharedPreferences.getString(key, null)
            val buf = Base64.decode(base64, Base64.DEFAULT)
            val byteArrayInputStream = ByteArrayInputStream(buf)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // The cast is unchecked, so a stored object of a different type fails at the
                // caller, not here. Read errors are printed and end in null.
                return objectInputStream.readObject() as T?
            } catch (e: StreamCorruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    byteArrayInputStream.close()
                    objectInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * Every method here reads and writes this single file.
     */
    const val FILE_NAME = "share_data"
}
