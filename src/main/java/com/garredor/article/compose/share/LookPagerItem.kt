/*
 * Lays out a list of ChildTitleBean as a vertically scrolling grid of LookItem tiles, three per
 * row on a white background. Cells are built lazily by index, so only tiles near the visible area
 * are composed.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.garredor.article.model.ChildTitleBean
import com.garredor.article.ui.theme.color_white

@Composable
fun LookPagerItem(
    navHostController: NavHostController, childTitleBean: List<ChildTitleBean>
) {
    // Padding comes before background, so the 10dp start, end and top margins sit outside the
    // white area; for a 360dp-wide screen each column is (360 − 20 − 2×9) / 3 ≈ 107.3dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3), modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, top = 10.dp)
            .fillMaxSize()
            .background(color_white),
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        // Items are addressed by position with no keys; an empty list yields an empty grid.
        items(childTitleBean.size) { index ->
            val item = childTitleBean[index]
            LookItem(navHostController, item)
        }
    }
}

@Preview
@Composable
fun ShowLookPagerItem() {
    val list = ArrayList<ChildTitleBean>()
    // Eleven beans fill three rows and leave two tiles in a fourth, previewing a partial last row.
    repeat(11) {
        list.add(ChildTitleBean())
    }
    LookPagerItem(rememberNavController(), list)
}
