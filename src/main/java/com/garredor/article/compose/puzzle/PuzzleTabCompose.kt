/*
 * Builds the puzzle tab strip and its horizontal pager from a list of TitleBean entries. Each
 * TitleBean becomes a TabTitle in the same order. Each pager page then renders a PuzzlePagerItem
 * for its own tab with the puzzle flag set to true.
 */
package com.garredor.article.compose.puzzle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.garredor.article.common.widget.TabAndHorizontalPager
import com.garredor.article.common.widget.TabTitle
import com.garredor.article.model.TitleBean
import com.garredor.article.ui.theme.color_white
import com.belrelia.common.baseData.Nav

@Composable
fun PuzzleTabCompose(
    navHostController: NavHostController,
    originTitles: List<TitleBean>
) {
    PuzzleTabPage(navHostController, originTitles)
}

@Composable
fun PuzzleTabPage(
    navHostController: NavHostController,
    titles: List<TitleBean>?
) {
    val mTitles = arrayListOf<TabTitle>()
    // A null titles list gives no tabs. A null id becomes 0 and a null dictLabel becomes an empty
    // label, so every entry still produces a tab. The list is rebuilt on every recomposition.
    titles?.forEach {
        val item = TabTitle(it.id ?: 0, it.dictLabel ?: "")
        mTitles.add(item)
    }
    // The pager opens on the page stored in Nav.puzzleIndex, not on page 0.
    TabAndHorizontalPager(
        titles = mTitles,
        modifier = Modifier
            .background(color_white)
            .fillMaxSize(),
        pagerModifier = Modifier.padding(11.dp),
        initPage = Nav.puzzleIndex
    ) {
        // it is the page index. Because mTitles keeps the order of titles, page 2 shows the third
        // TitleBean.
        PuzzlePagerItem(navHostController, mTitles[it], true)
    }
}

@Preview(showBackground = true, name = "StubHubLayout")
@Composable
fun ShowPuzzleTabPage() {
    val list = arrayListOf<TabTitle>()
    for (position in 0..9) {
        val title = TabTitle(position, "android $position")
        list.add(title)
    }
    val navController = rememberNavController()
    // The preview passes an empty list, so it renders with no tabs.
    PuzzleTabPage(navController, arrayListOf())
}
