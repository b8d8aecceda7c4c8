package com.garredor.article.util

import com.garredor.article.BuildConfig

/**
 * The distribution channel the app was built for ("vivo" hides collecting and sharing).
 */
val channel: String = BuildConfig.FLAVOR

fun getAppVersionCode(): Int = BuildConfig.VERSION_CODE
