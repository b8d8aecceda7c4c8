/*
 * Carries a user's membership details and tokens, and can be passed either as a Java Serializable
 * or as an Android Parcel. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them. Each nullable Int is stored behind a flag: 1 then the value when present, or a lone
 * 0 when null.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserVipInfo(
        val userId : Int? = 0,
        val userHead : String? = "",
        val userName : String? = "",
        val expireDate : String? = "",
        val isMember : Int? = 0,
        val tokenValue : String? = null,
        val tokenName : String? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readString())


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userId== null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(userHead)
        parcel.writeString(userName)
        parcel.writeString(expireDate)
        // Same flag scheme as userId, so the reader consumes one or two ints.
        if (isMember== null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isMember)
        }
        parcel.writeString(tokenValue)
        parcel.writeString(tokenName)
    }

    companion object CREATOR : Parcelable.Creator<UserVipInfo> {
        override fun createFromParcel(parcel: Parcel): UserVipInfo {
            return UserVipInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserVipInfo?> {
            return arrayOfNulls(size)
        }
    }
}
