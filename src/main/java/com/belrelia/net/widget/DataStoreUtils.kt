/*
 * Wraps one Preferences DataStore file with blocking getters and a setter for string, boolean and
 * float keys, plus a flow for one boolean key. init must run first, because every other call uses
 * the lateinit dataStore it sets. The shared map makes repeated init calls reuse one store per
 * file path. Reads and writes block the calling thread through runBlocking.
 */
package com.belrelia.net.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.preferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object DataStoreUtils {
    /**
     * Touching this before init throws UninitializedPropertyAccessException.
     */
    lateinit var dataStore: DataStore<Preferences>

    // One store per file: DataStore allows a single active instance for a file in a process.
    private val stores = HashMap<String, DataStore<Preferences>>()

    fun init(context: Context) {
        val file = context.applicationContext.preferencesDataStoreFile("net_data")
        // The lock keeps two threads that call init at once from creating two stores for the same
        // file.
        dataStore = synchronized(stores) {
            stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
        }
    }

    fun readStringData(key: String, default: String): String {
        var result = ""
        runBlocking {
            // The predicate always returns true, so only the first snapshot is read, and the value
            // is captured inside the lambda.
            dataStore.data.first { prefs ->
                result = prefs[preferencesKey<String>(key)] ?: default
                return@first true
            }
        }
        return result
    }

    fun saveStringData(key: String, value: String) {
        // edit suspends until the change is written, so this call returns only after the value is
        // stored.
        runBlocking {
            dataStore.edit { prefs -> prefs[preferencesKey<String>(key)] = value }
        }
    }

    fun readBooleanData(key: String, default: Boolean): Boolean {
        var result = false
      runBlocking {
          // Reads the current snapshot once and stops at the first element
          dataStore.data.first { prefs ->
              result = prefs[preferencesKey<Boolean>(key)] ?: default
              return@first true
          }
      }
        return result
    }
    
     fun readFloatData(key: String, default: Float): Float {
        // A missing key yields default, so this starting value is always replaced.
        var result = 0F
        runBlocking {
            dataStore.data.first { prefs ->
                result = prefs[preferencesKey<Float>(key)] ?: default
                return@first true
            }
        }
        return result
    }
    
    /**
     * A read IOException is logged and swapped for empty preferences, so the flow emits default
     * instead of failing. Any other exception reaches the collector.
     */
    fun readBooleanFlow(key: String, default: Boolean): Flow<Boolean> = 
        dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    exception.printStackTrace()
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }.map { prefs -> 
                prefs[preferencesKey<Boolean>(key)] ?: default
            }
}
