/*
 * Bundles an upper and a lower ChildTitleBean into one Parcelable. Each side is written as a
 * presence flag: 0 for null, or 1 followed by the bean's own parcel data. Creator then reads top
 * and bottom in that same order.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 栏目总数据
 */
data class ChildTitleBeanItem(
    val top: ChildTitleBean? = null, //上面字段
    val bottom: ChildTitleBean? = null, //下面字段
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (top ==null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            // The bean is written inline rather than through writeParcelable, so no class name
            // comes before it, and the reader must call ChildTitleBean.CREATOR directly.
            top.writeToParcel(dest, flags)
        }
        if (bottom ==null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            bottom.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<ChildTitleBeanItem> {
        override fun createFromParcel(parcel: Parcel): ChildTitleBeanItem {
            return ChildTitleBeanItem(
                if (parcel.readInt() == 0){
                    null
                }else{
                     // Reads exactly the fields that top wrote, which leaves the parcel at
                     // bottom's presence flag.
                     ChildTitleBean.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0){
                    null
                }else{
                     ChildTitleBean.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ChildTitleBeanItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildTitleBeanItem> = Creator()
    }
}
