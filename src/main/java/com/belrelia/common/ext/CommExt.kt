/*
 * Extensions: toJsonStr passes any receiver, even null, to GsonUtils.toJson, and toast shows the
 * receiver's toString() as a short Toast.
 */
package com.belrelia.common.ext

import android.content.Context
import android.widget.Toast
import com.belrelia.common.widget.GsonUtils

/****************Gson**************/
fun Any?.toJsonStr(): String {
    return GsonUtils.toJson(this)
}

/****************Toast**************/
fun Any.toast(context: Context) {
    Toast.makeText(context, this.toString(), Toast.LENGTH_SHORT).show()
}
