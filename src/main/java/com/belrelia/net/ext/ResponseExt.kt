package com.belrelia.net.ext

import com.belrelia.net.model.DataResult
import retrofit2.Call
import retrofit2.await

/**
 * Any thrown failure, including cancellation, becomes Error wrapping the cause; otherwise Success
 * holds the result.
 */
suspend fun <T> Call<T>.serverData(): DataResult<T> {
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
