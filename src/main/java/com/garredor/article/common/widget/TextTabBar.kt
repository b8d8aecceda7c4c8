/*
 * Draws tabs from a list of TabTitle and leaves the selection to the caller, who passes
 * selectedIndex back in after onTabSelected.
 */
package com.garredor.article.common.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * A scrollable row of text tabs, each tabWidth wide with its label placed by alignment; the tab at
 * selectedIndex uses selectedTextStyle, the others unselectedTextStyle. A tap reports the tab's
 * index; the caller owns the selection.
 */
@Composable
fun TextTabBar(
    selectedIndex: Int,
    tabs: List<TabTitle>,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    selectedTextStyle: TextStyle,
    unselectedTextStyle: TextStyle,
    tabWidth: Dp,
    onTabSelected: (Int) -> Unit
) {
    // The row scrolls when the tabs are wider than it: 6 tabs of 80 dp need 480 dp. The remembered
    // scroll state keeps its position across recompositions.
    Row(modifier = modifier.horizontalScroll(rememberScrollState())) {
        // Tabs are matched by their place in the list, not by TabTitle.id; a selectedIndex outside
        // the list styles every tab as unselected.
        tabs.forEachIndexed { index, tab ->
            Box(
                modifier = Modifier
                    .width(tabWidth)
                    .clickable { onTabSelected(index) },
                contentAlignment = alignment
            ) {
                Text(
                    text = tab.text,
                    style = if (index == selectedIndex) selectedTextStyle else unselectedTextStyle
                )
            }
        }
    }
}
