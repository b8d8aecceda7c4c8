package com.garredor.article.bean

/**
 * One entry of the privacy dialog's list: a title and the text that explains it.
 */
data class PrivacyBean(val title: String, val content: String)
