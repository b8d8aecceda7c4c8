package com.garredor.article.util

import android.content.Context
import com.belrelia.net.download.DownloadManager

/**
 * Saves each image of list to the gallery, then runs done (e.g. to report the download count).
 */
fun downloadSingleImg(list: List<String>, context: Context?, done: (() -> Unit)? = null) {
    if (context == null) return
    list.forEach { DownloadManager.getInstance(context).download(it) }
    showShort("已下载至相册", true)
    done?.invoke()
}
