/*
 * Initializes DataStoreUtils with the app context during App Startup, so later reads such as the
 * network cookie lookup have a store. It declares no dependencies.
 */
package com.garredor.article.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.belrelia.net.widget.DataStoreUtils

class WidgetInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        Log.i("初始化", "初始化DataStore")
        DataStoreUtils.init(context)
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
