/*
 * Appends a Job to a list so that its owner can cancel it later.
 */
package com.belrelia.common.ext

import kotlinx.coroutines.Job

fun Job.addTo(list: MutableList<Job>) {
    list.add(this)
}
