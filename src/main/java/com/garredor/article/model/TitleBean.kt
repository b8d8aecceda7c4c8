/*
 * Carries a category entry with optional child entries and a user-chosen child, and makes it
 * Parcelable by writing the whole object as one Serializable value that CREATOR reads back.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TitleBean(
    val dictSort: Int? = 0,
    val dictType: String? = "",
    val dictValue: String? = "",
    val cssClass: String? = "",
    val listClass: String? = "",
    val isDefault: String? = "",
    val status: String? = "",
    val createTime: String? = "",
    val modifyTime: String? = "",
    val valid: Int? = 0,
    val child: List<ChildTitleBean>? = null,
    var selectedChild: ChildTitleBean? = null // 存储用户选择的二级分类项
) : SecondClassData(), Serializable {

    /**
     * The whole bean, inherited fields included, travels as its serialized form.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Serialization succeeds only if every ChildTitleBean in child and selectedChild is itself
        // serializable.
        dest.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleBean> {
            // Expects the parcel's next value to be the single Serializable written by
            // writeToParcel; any other object makes the cast throw.
            override fun createFromParcel(parcel: Parcel) = parcel.readSerializable() as TitleBean

            // Entries start as null.
            override fun newArray(size: Int) = arrayOfNulls<TitleBean>(size)
        }
    }
}
