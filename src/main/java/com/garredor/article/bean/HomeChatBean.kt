/*
 * Holds a chat entry's display fields and system prompt text and makes it Parcelable; the parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.garredor.article.bean

import android.os.Parcel
import android.os.Parcelable

data class HomeChatBean(
    val avatar : String? = "",
    val description : String? = "",
    val firstMessage : String? = "",
    val icon : String? = "",
    val id : Int? = 0,
    val systemPrompt : String? = "",
    val tag : String? = "",
    val title : String = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!
    ) 

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(description)
        dest.writeString(firstMessage)
        dest.writeString(icon)
        // id uses the same flag scheme as the constructor: 1 followed by the value, or 0 alone for
        // null.
        id?.let { 
            dest.writeInt(1)
            dest.writeInt(id)
        } ?: dest.writeInt(0)
        dest.writeString(systemPrompt)
        dest.writeString(tag)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeChatBean> {
        override fun createFromParcel(parcel: Parcel): HomeChatBean {
            return HomeChatBean(parcel)
        }

        override fun newArray(size: Int): Array<HomeChatBean?> {
            return arrayOfNulls(size)
        }
    }
}
