/*
 * Finds the Camera folder for downloaded media and creates it if it is missing. It uses public
 * DCIM when external storage is mounted and the app's external Pictures directory otherwise.
 */
package com.belrelia.net.ext

import android.content.Context
import android.os.Environment
import java.io.File

fun getGalleryDir(context: Context): String {
    val storagePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
    } else {
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
    }
    val fileDir = File("$storagePath/Camera")
    if (!fileDir.exists()) {
        fileDir.mkdirs()
    }
    return fileDir.absolutePath
}
