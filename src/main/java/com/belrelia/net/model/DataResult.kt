/*
 * Wraps a request's outcome so callers can branch on Success, Error or Loading.
 */
package com.belrelia.net.model

/**
 * The outcome of a request: Success with the parsed body, Error with the cause, or Loading before
 * either is known.
 */
sealed class DataResult<out R> {
    data class Success<out T>(val data: T) : DataResult<T>()
    /**
     * Nothing as the type parameter lets Error and Loading stand for any DataResult<R>, by
     * covariance.
     */
    data class Error(val exception: Exception) : DataResult<Nothing>()
    object Loading : DataResult<Nothing>()
}

/**
 * True only for a Success whose data is not null.
 */
val DataResult<*>.succeeded
    get() = this is DataResult.Success && data != null
