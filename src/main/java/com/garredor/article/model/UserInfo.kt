/*
 * Holds a login result (session, tokens and a nested WxUser) and flattens it into an Android
 * Parcel. The parcel constructor must read fields in the same order that writeToParcel writes
 * them. Each nullable non-string field is preceded by an int flag: 0 for null, 1 for present.
 * CREATOR rebuilds instances through that constructor.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
        val sessionKey : String? = "",
        val openId : String? = "",
        val wxUser : WxUser? = null,
        val tokenName : String? = "",
        val tokenValue : String? = "",
        val userId : Int? = 0,
        val token : String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { WxUser.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionKey)
        parcel.writeString(openId)
        if (wxUser== null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object's fields follow inline right after flag 1.
            wxUser.writeToParcel(parcel, flags)
        }
        parcel.writeString(tokenName)
        parcel.writeString(tokenValue)
        if (userId== null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(token)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
