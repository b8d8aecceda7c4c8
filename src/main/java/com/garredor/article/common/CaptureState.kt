/*
 * Immutable holder for one capture flag, false unless set.
 */
package com.garredor.article.common

data class CaptureState(val capture: Boolean = false)
