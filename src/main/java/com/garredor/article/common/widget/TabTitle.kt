package com.garredor.article.common.widget

/**
 * One tab of a tab bar: the category id it stands for and the label it shows.
 */
data class TabTitle(val id: Int, val text: String)
