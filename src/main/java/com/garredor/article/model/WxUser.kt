/*
 * Holds a user's profile and account fields and lets Android pass them between components by
 * flattening them into a Parcel. writeToParcel writes the fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order to rebuild the object. The two sides
 * share no state but must stay in lockstep, so a field added, removed or moved in one must change
 * identically in the other.
 */
package com.garredor.article.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is nullable with a default, so WxUser() yields id 0, empty strings, and userType,
 * userStatus and gptUseNum of 1.
 */
data class WxUser(
    val id: Int?=0,
    val userHead:String?="",
    val userName: String?="",
    val userGender:String?="",
    val userNewLogin: String?="",
    val userCity:String?="",
    val userProvince:String?="",
    val userOpenId: String?="",
    val updateTime:String?="",
    val phone: String?="",
    val isMember:Int?=0,
    val expireDate:String?="",
    val openDate:String?="",
    val password:String?="",
    val userType:Int?=1,
    val userStatus: Int?=1,
    val gptUseNum:Int?=1,
    val unionid: String?="",
    val createTime: String?="",
    val loginName:String?="",
    val invitCode:String?=""
): Parcelable {
    /**
     * Arguments are read positionally, so each read here pairs with the write at the same position
     * in writeToParcel.
     */
    class Creator : Parcelable.Creator<WxUser> {
        // Nullable ints are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel) = WxUser(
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
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Lets the framework allocate a typed array before it fills it with unparcelled users.
         */
        override fun newArray(size: Int) = arrayOfNulls<WxUser>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WxUser> = Creator()
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // With id null one int 0 is written, while id 5 writes 1 then 5, which is why the reader
        // consumes one or two ints.
        if (id == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.id)
        }
        dest.writeString(this.userHead)
        dest.writeString(this.userName)
        dest.writeString(this.userGender)
        dest.writeString(this.userNewLogin)
        dest.writeString(this.userCity)
        dest.writeString(this.userProvince)
        dest.writeString(this.userOpenId)
        dest.writeString(this.updateTime)
        dest.writeString(this.phone)
        if (isMember == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.isMember)
        }
        dest.writeString(this.expireDate)
        dest.writeString(this.openDate)
        dest.writeString(this.password)
        if (userType == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.userType)
        }
        if (this.userStatus == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.userStatus)
        }
        if (this.gptUseNum == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.gptUseNum)
        }
        // These four strings close the parcel, just as they end the reader's argument list.
        dest.writeString(this.unionid)
        dest.writeString(this.createTime)
        dest.writeString(this.loginName)
        dest.writeString(this.invitCode)

    }
}
