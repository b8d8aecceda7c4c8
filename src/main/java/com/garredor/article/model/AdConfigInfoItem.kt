/*
 * Holds one ad configuration entry and makes it Serializable and Parcelable by hand. writeToParcel
 * writes four strings, three nullable Ints, one string, then two Ints. createFromParcel must read
 * them back in exactly that order. Each Int is written after a presence flag, so a null survives
 * the round trip.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field has a default, so an empty constructor call gives empty strings and zero Ints,
 * except space, which is null.
 */
data class AdConfigInfoItem(
    val adId: String? = "",
    val adParam: String? = "",
    val channelName: String? = "",
    val createTime: String? = "",
    val id: Int? = 0,
    var isAudit: Int? = 0,
    val isDel: Int? = 0,
    val position: String? = "",
    val vipShow: Int? = 0,
    val space: Int? = null,
) : Serializable, Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adId)
        parcel.writeString(adParam)
        parcel.writeString(channelName)
        parcel.writeString(createTime)
        // Each nullable Int is written as a presence flag followed by its value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // isAudit is a var, so it is copied to a local before the null check; a mutable property
        // cannot be smart-cast.
        val audit = isAudit
        if (audit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audit)
        }
        if (isDel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isDel)
        }
        parcel.writeString(position)
        if (vipShow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vipShow)
        }
        if (space == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(space)
        }
    }

    class Creator : Parcelable.Creator<AdConfigInfoItem> {
        /**
         * Arguments run left to right, so each flag is read just before its value. A flag of 1
         * followed by 7 gives 7. A flag of 0 reads no value and gives null.
         */
        override fun createFromParcel(parcel: Parcel): AdConfigInfoItem {
            return AdConfigInfoItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AdConfigInfoItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdConfigInfoItem> = Creator()
    }
}
