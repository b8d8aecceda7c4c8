// Stand-in for the Matisse media picker's MimeType: only the members this app calls.
package github.leavesczy.matisse

enum class MimeType(val type: String) {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"),
    WEBP("image/webp"), HEIC("image/heic"), HEIF("image/heif");

    companion object {
        fun ofImage(): Set<MimeType> = entries.toSet()
    }
}
