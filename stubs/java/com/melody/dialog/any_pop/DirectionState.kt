// Stand-in for the AnyPopDialog library's DirectionState: the side a dialog slides in from.
package com.melody.dialog.any_pop

/** NONE fades the dialog in at the centre instead of sliding it. */
enum class DirectionState { BOTTOM, NONE }
