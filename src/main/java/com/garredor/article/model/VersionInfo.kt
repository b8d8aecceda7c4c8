/*
 * Holds details of an app version; Serializable only, and its var fields can be changed after
 * construction.
 */
package com.garredor.article.model

import java.io.Serializable

data class VersionInfo(
     val id: Int? = 0,
     val versionName: String? = "",
     var createTime : String? = "",
     var updateTime : String? = "",
     var appName : String? = "",
     var versionCode: Int? = 0,
     val updateContent : String? = "",
     var isForceUpdate : Int? = 0,
     val downloadUrl : String? = ""
) : Serializable {
}
