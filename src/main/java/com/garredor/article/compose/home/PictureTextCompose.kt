/*
 * Builds a tabbed pager of picture-and-text pages. The nullable title list is checked first, each
 * title is converted into a tab title, and each pager page renders the per-tab item for the title
 * at its own index. The pager opens at the page given by Nav.picTextIndex.
 */
package com.garredor.article.compose.home

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.garredor.article.common.widget.TabAndHorizontalPager
import com.garredor.article.common.widget.TabTitle
import com.garredor.article.model.ChildTitleBean
import com.belrelia.common.baseData.Nav

/**
 * 图文
 * */
@Composable
fun PictureTextCompose(navHostController: NavHostController, originTitles: List<ChildTitleBean>?) {
    // A null list renders nothing at all, while an empty list still reaches the page.
    if (originTitles != null) {
        PictureTextPage(navHostController, originTitles = originTitles)
    }
}

@Composable
fun PictureTextPage(navHostController: NavHostController, originTitles: List<ChildTitleBean>) {
    val titles = arrayListOf<TabTitle>()
    for (item in originTitles) {
        // A missing id falls back to 0 and a missing label to an empty string, so two such entries
        // both get id 0.
        titles.add(TabTitle(item.id ?: 0, item.dictLabel ?: ""))
    }

    TabAndHorizontalPager(titles = titles,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        androidModifier = Modifier.padding(vertical = 11.dp),
        initPage = Nav.picTextIndex,
        pageContent = {
            PictureTextPagerItem(navHostController, titles[it])
        })
}

@Preview(showBackground = true)
@Composable
fun ShowPictureTextPage() {
    PictureTextPage(rememberNavController(), arrayListOf())
}
