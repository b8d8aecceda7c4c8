/*
 * Carries an id and label as both Serializable and a hand-written Parcelable, whose Creator must
 * read fields in the order writeToParcel writes them.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

open class SecondClassData(
    val id: Int? = 0,
    val dictLabel: String? = ""
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // a leading 0/1 marks whether the nullable id follows
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(dictLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SecondClassData> {
        override fun createFromParcel(parcel: Parcel): SecondClassData {
            // Kotlin evaluates arguments left to right, so the flag is read before the id and the
            // label last, matching the write order.
            return SecondClassData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SecondClassData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecondClassData> = Creator()
    }
}
