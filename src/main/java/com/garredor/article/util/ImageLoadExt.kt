package com.garredor.article.util

import android.content.Context
import coil.ImageLoader

/**
 * Same loader as imageLoad; kept in its own file since both compile to getImageLoad(Context).
 */
fun Context.getImageLoad(): ImageLoader = imageLoad
