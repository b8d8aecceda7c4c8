package com.belrelia.net.model

/**
 * The server's envelope: code 0 or 200 is success, msg the server's message, and data the untyped
 * payload, which callers turn into their own type through a JSON round trip.
 */
class BaseResponse(
    val code: Int = 0,
    val msg: String? = null,
    val data: Any? = null
)
