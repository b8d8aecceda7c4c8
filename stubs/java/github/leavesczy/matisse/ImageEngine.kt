// Stand-in for the Matisse media picker's ImageEngine: only the members this app calls.
package github.leavesczy.matisse

import android.os.Parcelable
import androidx.compose.runtime.Composable

/** Draws a picked item, as a grid thumbnail or a full preview. */
interface ImageEngine : Parcelable {
    @Composable
    fun Thumbnail(mediaResource: MediaResource)

    @Composable
    fun Image(mediaResource: MediaResource)
}
