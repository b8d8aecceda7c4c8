package com.belrelia.net.ext

import com.belrelia.net.model.DataResult
import retrofit2.Call
import retrofit2.await

/**
 * Any thrown failure, including cancellation, becomes Error wrapping the cause; otherwise Success
 * holds the result.
 */
suspend fun <T : Any> Call<T>.serverData(): DataResult<T> {
    var result: DataResult<T> = DataResult.Loading
    runCatching {
        await()
    }.onFailure {
        result = DataResult.Error(RuntimeException(it))
    }.onSuccess {
        result = DataResult.Success(it)
    }
    return result
}

// The plain form of serverData; its JVM name differs from the extension's, which has the same
// parameters on the JVM.
@JvmName("serverDataOf")
suspend fun <T : Any> serverData(call: Call<T>): DataResult<T> = call.serverData()
