package com.garredor.article.util

/**
 * Same value as channel; kept in its own file since both compile to getChannel().
 */
fun getChannel(): String = channel
