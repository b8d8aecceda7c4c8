// Stand-in for the Matisse media picker's MediaResource: only the members this app calls.
package github.leavesczy.matisse

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picked item: its content uri, a readable file path, its display name and mime type. */
class MediaResource(val uri: Uri, val path: String, val name: String, val mimeType: String) : Parcelable {

    val isVideo: Boolean get() = mimeType.startsWith("video/")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        dest.writeString(name)
        dest.writeString(mimeType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaResource> {
            override fun createFromParcel(parcel: Parcel): MediaResource = MediaResource(
                parcel.readParcelable(Uri::class.java.classLoader)!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<MediaResource?> = arrayOfNulls(size)
        }
    }
}
