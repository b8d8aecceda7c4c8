package com.belrelia.common.ext

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Receiver is epoch milliseconds, formatted in the default time zone and locale.
 */
fun Long.transitionDate(type: String = "yyyy-MM-dd HH:mm:ss"): String {
    val simpleDateFormat = SimpleDateFormat(type)
    return simpleDateFormat.format(Date(this))
}
