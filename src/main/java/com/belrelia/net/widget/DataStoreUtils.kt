package com.belrelia.net.widget

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.preferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object DataStoreUtils {
    /**
     * Must be assigned before any read, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataStore: DataStore<Preferences>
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
        var result = 0F
        // Blocks the calling thread until the first snapshot arrives, and read failures are not
        // caught here.
        runBlocking {
            dataStore.data.first { prefs ->
                result = prefs[preferencesKey<Float>(key)] ?: default
                return@first true
            }
        }
        return result
    }
    
    fun readBooleanFlow(key: String, default: Boolean): Flow<Boolean> = 
        dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    exception.printStackTrace()
                    // On a read IOException, emitting empty preferences lets the map below return
                    // the default instead of ending the flow.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }.map { prefs -> 
                prefs[preferencesKey<Boolean>(key)] ?: default
            }
}
