package com.garredor.article.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.garredor.article.model.VersionInfo
import com.garredor.article.util.getAppVersionCode

/**
 * The update prompt: shows the new version's notes and, on "update", downloads its APK through
 * DownloadApkDialog, which reports the progress to the download listener. A forced update can't be
 * put off.
 */
class UpDataApp(private val activity: Activity) {

    private var downloadListener: ((progress: Int) -> Unit)? = null

    /**
     * The installed app's version code.
     */
    fun getVersion(): Int = getAppVersionCode()

    fun setDownloadListener(listener: (progress: Int) -> Unit) {
        downloadListener = listener
    }

    fun showUpdateMust(versionInfo: VersionInfo) {
        showDialog(versionInfo, true)
    }

    fun showUpdate(versionInfo: VersionInfo) {
        showDialog(versionInfo, false)
    }

    private fun showDialog(versionInfo: VersionInfo, force: Boolean) {
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本 ${versionInfo.versionName ?: ""}")
            .setMessage(versionInfo.updateContent ?: "")
            .setCancelable(!force)
            .setPositiveButton("立即更新") { _, _ ->
                val download = DownloadApkDialog(activity)
                downloadListener?.let { download.setDownloadListener(it) }
                download.showUpdate(versionInfo.downloadUrl ?: "")
            }
        if (!force) builder.setNegativeButton("以后再说", null)
        builder.show()
    }
}
