// Stand-in for the Matisse media picker's capture strategies: only the members this app calls.
package github.leavesczy.matisse

interface CaptureStrategy

/** No camera capture is offered. */
object NothingCaptureStrategy : CaptureStrategy
