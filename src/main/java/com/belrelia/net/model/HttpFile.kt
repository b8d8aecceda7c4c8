/*
 * Posts one file as multipart form data with OkHttp and reports the outcome through an
 * UploadCallback. The callback is read when the answer arrives, not when uploadPic is called, so
 * it must be set first. Replacing it while an upload runs sends that upload's results to the new
 * callback. Each path ends with onComplete.
 */
package com.belrelia.net.model

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Uploads one picture as a multipart "file" part; the callback gets the answer's body text, or the
 * failure's message, and then onComplete. Callbacks run on OkHttp's thread.
 */
class HttpFile {

    interface UploadCallback {
        fun onSuccess(data: String?)
        fun onFailure(msg: String?)
        fun onComplete()
    }

    private var uploadCallback: UploadCallback? = null

    fun setUploadCallback(callback: UploadCallback?) {
        uploadCallback = callback
    }

    fun uploadPic(url: String, file: File) {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
            .build()
        val request = Request.Builder().url(url).post(body).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // e.message may be null, and onFailure then receives null.
                uploadCallback?.onFailure(e.message)
                uploadCallback?.onComplete()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response, and the body is read inside it; onComplete follows
                // after the close.
                response.use {
                    if (it.isSuccessful) {
                        uploadCallback?.onSuccess(it.body?.string())
                    } else {
                        // A non-2xx answer reports only its status, for example HTTP 404.
                        uploadCallback?.onFailure("HTTP ${it.code}")
                    }
                }
                uploadCallback?.onComplete()
            }
        })
    }

    companion object {
        /**
         * One client is shared by every HttpFile, so its connection pool and threads are reused.
         */
        private val client = OkHttpClient()
    }
}
