/*
 * Holds one chat message record with its metadata and lets it travel between Android components as
 * a Parcel. The secondary constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR hands each parcel to that constructor, so adding or moving a field means changing
 * both in step. Each nullable Int is sent as a presence flag followed by its value, so null
 * survives the round trip instead of becoming 0.
 */
package com.garredor.article.bean

import android.os.Parcel
import android.os.Parcelable

data class GPTMsgRes(
    val id: String? = "",
    val createUser: String? = "",
    val createTime: String? = "",
    val chatId: Int? = 0,
    val chatTitle: String? = "",
    val topicId: String? = "",
    val messageId: String? = "",
    val model: String? = "",
    val modelVersion: String? = "",
    val messageText: String? = "",
    val contentType: String? = "",
    val role: String? = "",
    val finishReason: String? = "",
    val status: Int? = 0,
    val appKey: String? = "",
    val usedTokens: Int? = 0,
    val response: String? = "",
    val imageUrl: String? = "",
) : Parcelable {
    /**
     * Each nullable Int reads a flag first and reads the value only when the flag is not 0; for
     * example, flag 1 then 42 gives chatId 42, while flag 0 gives null and consumes no value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(createUser)
        dest.writeString(createTime)
        // Writes 1 and the value, or just 0 when null, matching the flag check in the parcel
        // constructor.
        chatId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(chatTitle)
        dest.writeString(topicId)
        dest.writeString(messageId)
        dest.writeString(model)
        dest.writeString(modelVersion)
        dest.writeString(messageText)
        dest.writeString(contentType)
        dest.writeString(role)
        dest.writeString(finishReason)
        status?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(appKey)
        usedTokens?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(response)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild single instances and typed
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<GPTMsgRes> {
        override fun createFromParcel(parcel: Parcel): GPTMsgRes {
            return GPTMsgRes(parcel)
        }

        override fun newArray(size: Int): Array<GPTMsgRes?> {
            return arrayOfNulls(size)
        }
    }
}
