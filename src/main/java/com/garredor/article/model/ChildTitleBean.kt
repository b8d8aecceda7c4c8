/*
 * Carries one dictionary-style column entry that can be passed between Android components as
 * either Serializable or Parcelable. writeToParcel first lets SecondClassData write its id and
 * dictLabel, then writes this class's fields in declaration order. Creator reads them back in
 * exactly that order, so any field that is added, removed or reordered must be changed on both
 * sides together. Nullable Ints are written as a presence flag, followed by the value only when it
 * is present.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ChildTitleBean(
    val dictSort: Int? = 0,
    val dictValue: String? = "",
    val dictType: String? = "",
    val cssClass: String? = "",
    val listClass: String? ="",
    val imgUrl: String? ="",
    val isDefault: String? ="",
    val status: String? ="",
    val createTime: String? ="",
    val modifyTime: String? ="",
    val valid: Int? = 0,
    val needPay: Int = 0,//0代表不需要 1代表需要
    var isSelected: Boolean = false,//逻辑字段
) : SecondClassData(),
    Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The inherited id and dictLabel come first.
        super.writeToParcel(dest, flags)
        // A 0 flag on its own means null, while a 1 is followed by the value. So null takes one
        // int slot and a value takes two: for example, dictSort 5 writes 1 and then 5.
        if (dictSort ==null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(dictSort)
        }
        dest.writeString(dictValue)
        dest.writeString(dictType)
        dest.writeString(cssClass)
        dest.writeString(listClass)
        dest.writeString(imgUrl)
        dest.writeString(isDefault)
        dest.writeString(status)
        dest.writeString(createTime)
        dest.writeString(modifyTime)
        if (valid ==null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeInt(valid)
        }
        dest.writeInt(needPay)
        // isSelected is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isSelected) {
            1
        }else{
            0
        })
    }

    class Creator : Parcelable.Creator<ChildTitleBean> {
        override fun createFromParcel(parcel: Parcel): ChildTitleBean {
            // The parent's fields are read first, in the order super.writeToParcel wrote them, so
            // afterwards the parcel is positioned at this class's dictSort flag.
            val base = SecondClassData.CREATOR.createFromParcel(parcel)
            return ChildTitleBean(
                if (parcel.readInt() == 0){
                     null
                }else{
                     parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0){
                    null
                }else{
                    parcel.readInt()
                },
                parcel.readInt(),
                parcel.readInt() != 0
            ).also { bean ->
                // SecondClassData takes id and dictLabel only through its constructor, which this
                // class calls without them, so they are set on its fields.
                mapOf("id" to base.id, "dictLabel" to base.dictLabel).forEach { (name, value) ->
                    SecondClassData::class.java.getDeclaredField(name).apply { isAccessible = true }.set(bean, value)
                }
            }
        }

        override fun newArray(size: Int): Array<ChildTitleBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildTitleBean> = Creator()
    }
}
