/*
 * Submits user feedback, optionally with an image that is uploaded first so its returned URL is
 * sent with the text and phone. uploadImageAsync suspends on uploadImage's callback and yields a
 * success flag plus a URL or message. HomeRepo.feedback is then awaited inside serverAwait. An
 * accepted response posts its payload as a String on the feedback event, while a failed upload or
 * an error code shows a message and posts nothing.
 */
package com.garredor.article.viewModel

import android.util.Log

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.repo.HomeRepo
import com.garredor.article.util.showShort
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belrelia.common.base.BaseViewModel
import com.belrelia.common.widget.SingleLiveEvent
import com.belrelia.net.ext.serverData
import com.belrelia.net.model.BaseResponse
import com.belrelia.net.model.DataResult
import com.belrelia.net.model.HttpFile
import com.belrelia.net.model.succeeded

import androidx.lifecycle.LiveData

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FeedBackViewModel : BaseViewModel() {

    private val _feedback = SingleLiveEvent<Any?>()
    val feedback : LiveData<Any?> get() = _feedback

    /**
     * Both a null and an empty imagePath skip the upload and send the text alone.
     */
    fun feedback(content : String, imagePath : String? = "", phone : String? = "") = serverAwait {
        var feedback : DataResult<BaseResponse>?
        if (imagePath.isNullOrEmpty()) {
            feedback = HomeRepo.feedback(content, phone = phone).serverData()
        } else {
            uploadImageAsync(imagePath).apply {
                if (!first) {
                    showShort("提交失败，请稍候重试")
                    // Returns before any feedback request, so a failed upload never sends the text
                    // without its image.
                    return@serverAwait
                } else {
                    feedback = HomeRepo.feedback(content, second, phone).serverData()
                }
            }
        }

        // 处理服务器错误并且返回结果
        val result = feedback!!
        // When the result did not succeed, nothing is posted or shown.
        if (result.succeeded) {
            val response = (result as DataResult.Success<BaseResponse>).data
            // Both 0 and 200 count as success here, while the upload accepts only 200.
            if (response.code != 0 && response.code != 200) {
                LogUtils.dTag(
                    "feedback",
                    "code : ${response.code ?: -1} message : ${response.msg ?: "Error Message Null"} 提交失败，请稍候重试"
                )
                showShort("提交失败，请稍候重试")
                return@serverAwait
            }
            // Convert the untyped response payload into a String via a JSON round trip
            val feedbackData : String? = if (response.data == null) {
                Log.e("DataResultExt", "server Response Json Ok,But data==null,${response.code},${response.msg}")
                null
            } else {
                // A payload that is the JSON string "ok" serializes to "\"ok\"" and parses back to
                // ok. An object payload fails to parse, so its stack trace is printed and null is
                // posted.
                runCatching {
                    Gson().fromJson<String>(Gson().toJson(response.data), object : TypeToken<String>() {}.type)
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()
            }
            // Null is posted as well when the payload was missing or not a string.
            _feedback.postValue(feedbackData)
        }
    }

    /**
     * Suspends until uploadImage calls back, then resumes with the flag and either the URL or a
     * message.
     */
    private suspend fun uploadImageAsync(imagePath : String) : Pair<Boolean, String> = suspendCoroutine {
        uploadImage(imagePath) { state : Boolean, imageUrl : String ->
            it.resume(Pair(state, imageUrl))
        }
    }

    private fun uploadImage(imagePath : String, updateState : (Boolean, String) -> Unit) {
        val httpFile = HttpFile()
        httpFile.setUploadCallback(object : HttpFile.UploadCallback {
            override fun onSuccess(data : String?) {
                try {
                    val baseResponse = GsonUtils.fromJson<BaseResponse>(data, BaseResponse::class.java)
                    if (baseResponse.code == 200) {
                        // A null payload still reports success, with an empty URL.
                        val url : String = baseResponse.data?.toString() ?: ""
                        updateState(true, url)
                    } else {
                        updateState(false, baseResponse.msg ?: "")
                    }
                } catch (e : Exception) {
                    LogUtils.dTag("upload", "$e")
                    updateState(false, "上传图片失败")
                }
            }

            override fun onFailure(msg : String?) {
                LogUtils.dTag("upload", "error msg :$msg")
                updateState(false, "上传图片失败")
            }

            // Results reach the caller only through onSuccess or onFailure.
            override fun onComplete() { }
        })

        // The host comes from the article.baseUrl system property, with a fixed default when it is
        // unset.
        httpFile.uploadPic("${System.getProperty("article.baseUrl") ?: "https://api.service.example"}/mt-api/obs/file/upload", File(imagePath))
    }
}
