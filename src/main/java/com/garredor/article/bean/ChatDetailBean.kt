/*
 * Carries one chat message's six nullable strings across Android Parcels. writeToParcel writes
 * them in declaration order, and Creator.createFromParcel reads them back in that same order, so
 * the two lists must always change together or values land in the wrong fields. The CREATOR field
 * hands Creator to the framework.
 */
package com.garredor.article.bean

import android.os.Parcel
import android.os.Parcelable

data class ChatDetailBean(
    val content: String? = "",
    val contentType: String? = "",
    val conversationId: String? = "",
    val id: String? = "",
    val parentMessageId: String? = "",
    val role: String? = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(contentType)
        dest.writeString(conversationId)
        dest.writeString(id)
        dest.writeString(parentMessageId)
        dest.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChatDetailBean> {
        override fun createFromParcel(parcel: Parcel): ChatDetailBean {
            return ChatDetailBean(
                content = parcel.readString(),
                contentType = parcel.readString(),
                conversationId = parcel.readString(),
                id = parcel.readString(),
                parentMessageId = parcel.readString(),
                role = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChatDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatDetailBean> = Creator()
    }
}
