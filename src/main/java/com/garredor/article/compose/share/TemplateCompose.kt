/*
 * Turns title beans into tab titles and shows them as a full-screen tabbed pager. Each page
 * renders TemplatePagerItemCompose for the tab at the same index. TemplateCompose maps the beans
 * to TabTitle and passes them to TemplatePage. TemplatePage lays out the column and the pager,
 * which starts at Nav.templateIndex. ShowTemplateCompose feeds generated titles through the same
 * TemplatePage.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.garredor.article.common.widget.TabAndHorizontalPager
import com.garredor.article.common.widget.TabTitle
import com.garredor.article.model.ChildTitleBean
import com.garredor.article.ui.theme.color_white
import com.belrelia.common.baseData.Nav

@Composable
fun TemplateCompose(navHostController: NavHostController, childTitleBean: List<ChildTitleBean>) {
    // There is one tab per bean, in list order, and duplicates are kept; a null id becomes 0 and a
    // null dictLabel becomes an empty label.
    val tabTitles = ArrayList<TabTitle>().also {
        childTitleBean.forEach { childTitle ->
            it.add(TabTitle(childTitle.id ?: 0, childTitle.dictLabel ?: ""))
        }
    }
    TemplatePage(navHostController = navHostController, tabTitles = tabTitles)
}

/**
 * 模板页
 */
@Composable
fun TemplatePage(navHostController: NavHostController, tabTitles: List<TabTitle>) {
    // Each page looks up tabTitles[page], so every page index the pager passes must lie within
    // tabTitles.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 条目页面
        TabAndHorizontalPager(titles = tabTitles.toMutableList(),
            modifier = Modifier
                .background(color_white)
                .fillMaxWidth()
                .fillMaxHeight(),
            androidModifier = Modifier
                .padding(top = 16.dp, bottom = 10.dp),
            pageContent = { page ->
                // 每一页显示的内容
                TemplatePagerItemCompose(
                    navHostController = navHostController,
                    tabTitle = tabTitles[page]
                )
            }, initPage = Nav.templateIndex
        )
    }
}

@Composable
fun ShowTemplateCompose() {
    val tabTitles = ArrayList<TabTitle>().also {
        // The range 0..10 is inclusive, so this builds 11 tabs with ids 0 through 10.
        for (index in 0..10) {
            it.add(TabTitle(index, "朋友圈${index}"))
        }
    }
    // rememberNavController creates a controller here instead of receiving one from a caller.
    TemplatePage(navHostController = rememberNavController(), tabTitles = tabTitles)
}
