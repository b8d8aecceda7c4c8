/*
 * Turns a nullable list of article categories into a tabbed pager with one tab and one page per
 * category, where ArticlePage builds the tab titles and maps each page index back to its category.
 */
package com.garredor.article.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.garredor.article.common.widget.TabAndHorizontalPager
import com.garredor.article.common.widget.TabTitle
import com.garredor.article.model.ChildTitleBean
import com.garredor.article.ui.theme.color_white
import com.belrelia.common.baseData.Nav
import java.util.ArrayList

@Composable
fun ArticleCompose(
    navHostController: NavHostController,
    originTitles: List<ChildTitleBean>?
) {
    // A null list draws nothing, while an empty list still reaches ArticlePage with zero titles.
    if(originTitles != null){
        ArticlePage(navHostController,originTitles)
    }
}

@Composable
fun ArticlePage(
    navHostController: NavHostController,
    originTitles: List<ChildTitleBean>
) {
    val titles = ArrayList<TabTitle>()
    originTitles.forEach {
        // A null id becomes 0 and a null label an empty string; titles keeps the order of
        // originTitles, which the page lambda relies on when it indexes originTitles by pageIndex.
        titles.add(TabTitle(it.id ?: 0, it.dictLabel ?: ""))
    }
    TabAndHorizontalPager(titles = titles,
        modifier = Modifier
            .background(color_white)
            .fillMaxWidth()
            .fillMaxHeight(),
        androidModifier = Modifier
            .padding(top = 16.dp)
    ,
        initPage = Nav.articleIndex
    ) {pageIndex->
        ArticlePagerItem(originTitles[pageIndex])
    }
}
