// Stand-in for the AnyPopDialog library: only the members this app calls.
package com.melody.dialog.any_pop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shows content in a dialog window, sliding in from properties.direction. Back and a tap outside
 * the content ask onDismiss; isActiveClose = true slides the content out and then calls
 * onDismiss once, after which the window is gone until isActiveClose turns false again.
 */
@Composable
fun AnyPopDialog(
    modifier: Modifier = Modifier,
    isActiveClose: Boolean = false,
    properties: AnyPopDialogProperties = AnyPopDialogProperties(),
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    val visibleState = remember { MutableTransitionState(false) }
    LaunchedEffect(isActiveClose) { visibleState.targetState = !isActiveClose }
    if (isActiveClose && visibleState.isIdle && !visibleState.currentState) {
        LaunchedEffect(Unit) { onDismiss() }
    } else {
        val direction = properties.direction
        // Only the direction is read from properties, so back and a tap outside always ask
        // onDismiss; the library's properties also let either of them be turned off.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Box(Modifier.fillMaxSize()) {
                Spacer(Modifier.fillMaxSize().pointerInput(onDismiss) { detectTapGestures { onDismiss() } })
                AnimatedVisibility(
                    visibleState = visibleState,
                    modifier = Modifier.align(alignmentOf(direction)),
                    enter = enterOf(direction),
                    exit = exitOf(direction)
                ) {
                    // Taps on the content itself are kept from reaching the outside area.
                    Box(modifier.pointerInput(Unit) { detectTapGestures { } }) { content() }
                }
            }
        }
    }
}

/**
 * Only BOTTOM and NONE are handled here; the library's directions also include TOP, LEFT and
 * RIGHT.
 */
private fun alignmentOf(direction: DirectionState) = when (direction) {
    DirectionState.BOTTOM -> Alignment.BottomCenter
    DirectionState.NONE -> Alignment.Center
}

private fun enterOf(direction: DirectionState): EnterTransition = when (direction) {
    DirectionState.BOTTOM -> slideInVertically { it }
    DirectionState.NONE -> fadeIn()
}

private fun exitOf(direction: DirectionState): ExitTransition = when (direction) {
    DirectionState.BOTTOM -> slideOutVertically { it }
    DirectionState.NONE -> fadeOut()
}
