/*
 * Downloads a file by url into the gallery folder with OkHttp on an RxJava io thread. download
 * registers the running Call under its url in downCalls, which isDownloading reads and
 * pauseDownload cancels through. Both lock on the map because the io thread writes it. The
 * observer gets the DownloadInfo once when the request starts and again after the file is written;
 * an HTTP failure or a cancel reaches it as an error.
 */
package com.belrelia.net.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belrelia.net.ext.getGalleryDir
import com.belrelia.net.model.DownloadInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a url into the gallery folder on an io thread, reporting through DownloadObserver; a
 * url already downloading is not started twice. onDone runs on the main thread once the file is
 * saved.
 */
class DownloadManager private constructor(private val context: Context) {

    private val client = OkHttpClient()

    /**
     * The calls still running, by url.
     */
    private val downCalls = HashMap<String, Call>()

    fun download(url: String, onDone: (() -> Unit)? = null) {
        if (isDownloading(url)) {
            return
        }
        // The file name is the url's last path segment without its query, so .../a/b.png?x=1 gives
        // b.png; a url ending in / falls back to the current millis.
        Observable.create<DownloadInfo> { emitter ->
            val info = DownloadInfo(url, url.substringBefore('?').substringAfterLast('/')
                .ifEmpty { "${System.currentTimeMillis()}" })
            emitter.onNext(info)
            val call = client.newCall(Request.Builder().url(url).build())
            synchronized(downCalls) { downCalls[url] = call }
            // A cancel from pauseDownload makes execute or the copy throw, and create passes that
            // throw on to the observer as an error.
            call.execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    throw IOException("HTTP ${response.code} $url")
                }
                // Writes over any earlier file of the same name.
                File(getGalleryDir(context), info.fileName!!).outputStream().use { out ->
                    body.byteStream().copyTo(out)
                }
            }
            synchronized(downCalls) { downCalls.remove(url) }
            emitter.onNext(info)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .doOnComplete { onDone?.let { Handler(Looper.getMainLooper()).post(it) } }
            .subscribe(DownloadObserver(context))
    }

    /**
     * Whether url is still downloading.
     */
    fun isDownloading(url: String): Boolean {
        return synchronized(downCalls) { downCalls.containsKey(url) }
    }

    /**
     * Stops the download of url, if it is running.
     */
    fun pauseDownload(url: String) {
        synchronized(downCalls) { downCalls.remove(url) }?.cancel()
    }

    companion object {
        @Volatile
        private var instance: DownloadManager? = null

        fun getInstance(context: Context): DownloadManager {
            val app = context.applicationContext
            // Keyed to the application context, so no activity is held; the synchronized second
            // check stops two threads from building two managers.
            return instance?.takeIf { it.context == app } ?: synchronized(this) {
                instance?.takeIf { it.context == app } ?: DownloadManager(app).also { instance = it }
            }
        }
    }
}
