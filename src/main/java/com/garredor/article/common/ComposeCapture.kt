/*
 * Turns a piece of Compose UI into a Bitmap on request. The caller holds a
 * MutableState<CaptureState> and calls capture() to set a request. ComposeCapture answers that
 * request in a LaunchedEffect, then resets the state.
 */
package com.garredor.article.common

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.garredor.article.util.viewToImage

/**
 * A capture controller: the CaptureState a ComposeCapture watches. capture() asks for a picture.
 */
@Composable
fun rememberCaptureController(): MutableState<CaptureState> = remember { mutableStateOf(CaptureState()) }

fun MutableState<CaptureState>.capture() {
    // Assigning a new CaptureState changes the state, which restarts the LaunchedEffect keyed on
    // it.
    value = CaptureState(capture = true)
}

/**
 * Shows content; when its controller asks for a capture, captures what content shows as a bitmap
 * through viewToImage with the window of the activity that shows it (so hardware bitmaps are
 * caught too), hands it to onCaptured and turns the request off again. The content sits in its
 * own ComposeView so that only it, not the rest of the screen, is captured.
 */
@Composable
fun ComposeCapture(
    captureController: MutableState<CaptureState> = rememberCaptureController(),
    modifier: Modifier = Modifier,
    onCaptured: (Bitmap) -> Unit = {},
    content: @Composable () -> Unit
) {
    // Plain holder, not state: the view is only read when a capture runs.
    val host = remember { arrayOfNulls<ComposeView>(1) }
    // Null when the context is not an Activity, and viewToImage then gets no window.
    val window = (LocalContext.current as? Activity)?.window
    // factory runs once and stores the view; update hands it the latest content on each
    // recomposition.
    AndroidView(
        factory = { context -> ComposeView(context).also { host[0] = it } },
        modifier = modifier,
        update = { it.setContent(content) }
    )
    val request = captureController.value
    LaunchedEffect(request) {
        if (!request.capture) return@LaunchedEffect
        // Reset first, so the next capture() is a fresh change of the key and is not missed.
        captureController.value = CaptureState()
        // A null bitmap from viewToImage never reaches onCaptured.
        viewToImage(window, host[0]) { bitmap, _ -> bitmap?.let(onCaptured) }
    }
}
