/*
 * Moves a chat topic record through Android Parcels. writeToParcel writes the strings directly and
 * encodes each nullable Int as a flag and then a value, and createFromParcel reads back the same
 * sequence. Field order and the flag scheme must match on both sides, or every later field is read
 * from the wrong position.
 */
package com.garredor.article.bean

import android.os.Parcel
import android.os.Parcelable

data class GPTChatBean(
    val creationDate: String? = "",
    val lastUpdated: String? = "",
    val platformId: Int? = 0,
    val topicId: Int? = 0,
    val topicName: String? = "",
    val userId: String? = "0"
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creationDate)
        dest.writeString(lastUpdated)

        // a leading 0/1 marks whether the nullable value follows
        if (platformId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(platformId)
        }

        if (topicId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topicId)
        }

        dest.writeString(topicName)
        dest.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GPTChatBean> {
        override fun createFromParcel(parcel: Parcel): GPTChatBean {
            // Named arguments are evaluated in the order they are written, so each flag is read
            // before its value. For example, a flag of 1 followed by 7 gives platformId 7, while a
            // flag of 0 gives null and reads nothing more.
            return GPTChatBean(
                creationDate = parcel.readString(),
                lastUpdated = parcel.readString(),
                platformId = if (parcel.readInt() == 0) null else parcel.readInt(),
                topicId = if (parcel.readInt() == 0) null else parcel.readInt(),
                topicName = parcel.readString(),
                userId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GPTChatBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GPTChatBean> = Creator()
    }
}
