// Stand-in for the Matisse media picker's Matisse request: only the members this app calls.
package github.leavesczy.matisse

/** What to pick: at most maxSelectable items of the filter's types. */
class Matisse(
    val maxSelectable: Int,
    val mediaFilter: DefaultMediaFilter,
    val imageEngine: ImageEngine,
    val captureStrategy: CaptureStrategy = NothingCaptureStrategy
)
