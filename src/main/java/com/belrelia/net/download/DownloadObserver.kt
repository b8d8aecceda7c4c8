/*
 * Receives DownloadInfo emissions from an Rx stream and reports each state change on the default
 * EventBus. The last emitted value is kept in downloadInfo and reused by onError and onComplete,
 * which mark it as error, pause or over. Completion also asks the media scanner to index the saved
 * file.
 */
package com.belrelia.net.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belrelia.net.ext.getGalleryDir
import com.belrelia.net.model.DownloadInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import org.greenrobot.eventbus.EventBus

class DownloadObserver(private val context: Context) : Observer<DownloadInfo> {
    var disposable: Disposable? = null
    /**
     * Null until the first onNext; while it is null, onComplete does nothing.
     */
    var downloadInfo: DownloadInfo? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(value: DownloadInfo) {
        this.downloadInfo = value
        // Every progress emission is marked "download" whatever status it carried, and the same
        // object is posted each time.
        value.downloadStatus = "download"
        EventBus.getDefault().post(this.downloadInfo)
    }

    override fun onError(e: Throwable) {
        // When isDownloading is true for this url, the download is paused and posted as "error";
        // otherwise it is posted as "pause". A failure before the first DownloadInfo has no url to
        // report.
        val downloadInfo = downloadInfo ?: return
        if (DownloadManager.getInstance(context)
                .isDownloading(downloadInfo.url)
        ) {
            DownloadManager.getInstance(context).pauseDownload(downloadInfo.url)
            downloadInfo.downloadStatus = "error"
            EventBus.getDefault().post(downloadInfo)
        } else {
            downloadInfo.downloadStatus = "pause"
            EventBus.getDefault().post(downloadInfo)
        }
    }

    override fun onComplete() {
        if (downloadInfo != null) {
            downloadInfo!!.downloadStatus = "over"
            EventBus.getDefault().post(downloadInfo)
            // The file sits in the Camera folder from getGalleryDir, which creates that folder if
            // it is absent.
            val file = downloadInfo!!.fileName?.let {
                File(
                    getGalleryDir(context),
                    it
                )
            }
            // Media scanner broadcast so the finished file shows up in gallery apps.
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)
                )
            )
        }
    }
}
