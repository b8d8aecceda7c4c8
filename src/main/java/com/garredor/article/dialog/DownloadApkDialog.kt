package com.garredor.article.dialog

import android.app.Activity
import android.os.Environment
import com.blankj.utilcode.util.AppUtils
import com.garredor.article.util.showShort
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

/**
 * Downloads an update APK into the app's Download folder off the main thread and reports the
 * progress (0-100) on the main thread to the download listener, which shows it; 100 is reported
 * once, when the file is complete, and the file is then handed to the package installer.
 */
class DownloadApkDialog(private val activity: Activity) {

    private var downloadListener: ((progress: Int) -> Unit)? = null

    fun setDownloadListener(listener: (progress: Int) -> Unit) {
        downloadListener = listener
    }

    fun showUpdate(apkPath: String) {
        if (apkPath.isEmpty()) {
            showShort("下载地址错误")
            return
        }
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.filesDir
        val fileName = apkPath.substringAfterLast('/').substringBefore('?').ifEmpty { "update.apk" }
        val file = File(dir, fileName)
        thread {
            try {
                OkHttpClient().newCall(Request.Builder().url(apkPath).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("code ${response.code}")
                    val body = response.body ?: throw IllegalStateException("empty body")
                    val total = body.contentLength()
                    var done = 0L
                    var lastProgress = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) break
                                output.write(buffer, 0, read)
                                done += read
                                // An unknown length reports 0 until the file is complete.
                                val progress = if (total > 0) (done * 99 / total).toInt() else 0
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    postProgress(progress)
                                }
                            }
                        }
                    }
                }
                postProgress(100)
                activity.runOnUiThread { AppUtils.installApp(file) }
            } catch (e: Exception) {
                file.delete()
                showShort("下载失败，请稍后重试")
            }
        }
    }

    private fun postProgress(progress: Int) {
        activity.runOnUiThread { downloadListener?.invoke(progress) }
    }
}
