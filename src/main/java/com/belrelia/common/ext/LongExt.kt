/*
 * Turns epoch milliseconds into date text with a given pattern.
 */
package com.belrelia.common.ext

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Receiver is epoch milliseconds, formatted in the default time zone and locale.
 */
fun Long.transitionDate(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    // A fresh formatter each call, because SimpleDateFormat is not thread-safe.
    val simpleDateFormat = SimpleDateFormat(pattern)
    return simpleDateFormat.format(Date(this))
}
