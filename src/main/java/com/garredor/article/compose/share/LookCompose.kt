/*
 * Two composables, one for the app and one for previews, that hand a navigation controller and a
 * list of ChildTitleBean to LookPagerItem.
 */
package com.garredor.article.compose.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.garredor.article.common.widget.TabTitle
import com.garredor.article.model.ChildTitleBean

@Composable
fun LookCompose(navHostController: NavHostController, childTitleBean: List<ChildTitleBean>) {
    val tabTitleList = arrayListOf<TabTitle>()
    childTitleBean.forEach {
        // A null id becomes 0 and a null dictLabel becomes an empty label.
        tabTitleList.add(TabTitle(it.id ?: 0, it.dictLabel ?: ""))
    }
    LookPagerItem(navHostController, childTitleBean)
}

@Preview("专区主页")
@Composable
fun ShowLookPage() {
    val list = mutableListOf<ChildTitleBean>()
    // Gives the preview eleven default-constructed beans.
    repeat(11) {
        list.add(ChildTitleBean())
    }
    // The preview calls LookPagerItem directly with a fresh navigation controller.
    LookPagerItem(rememberNavController(), list)
}
