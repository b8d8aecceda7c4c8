package com.belrelia.net.model

/**
 * One download: its url, the file name it is saved under in the gallery folder, and its state
 * ("download", "error", "pause" or "over", set by DownloadObserver).
 */
class DownloadInfo(
    val url: String,
    var fileName: String? = null,
    var downloadStatus: String? = null
)
