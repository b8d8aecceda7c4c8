/*
 * Reads the three fields from the raw map once, when the object is built; a missing or null value
 * becomes the empty string.
 */
package com.garredor.article.bean

/**
 * The Alipay result map read into fields: resultStatus ("9000" paid, "6001" cancelled), result,
 * and orderId from the "orderNo" the app adds to the map. Missing keys read as "".
 */
class PayResult(rawResult: Map<String?, String?>) {
    val resultStatus: String = rawResult["resultStatus"] ?: ""
    val result: String = rawResult["result"] ?: ""
    val orderId: String = rawResult["orderNo"] ?: ""
}
