// Stand-in for the AnyPopDialog library's AnyPopDialogProperties: only the members this app calls.
package com.melody.dialog.any_pop

class AnyPopDialogProperties(val direction: DirectionState = DirectionState.BOTTOM)
