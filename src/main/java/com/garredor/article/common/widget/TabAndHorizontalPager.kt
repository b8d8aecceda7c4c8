/*
 * Shows a row of tab titles from the MagicIndicator view library, inflated as an Android view,
 * above a Compose HorizontalPager, and keeps the two in step through one PagerState. A tab tap
 * runs a coroutine that writes the index to initPage and jumps the pager to that page. When the
 * pager's page changes, the AndroidView update block sends the page and offset back to the
 * indicator and writes the page to initPage. initMagicIndicator builds the navigator and its title
 * views and can be called on its own.
 */
package com.garredor.article.common.widget

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.garredor.article.R
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.toColorInt
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import android.content.Context

/**
 * initPage is used both ways: it is read once for the starting page, and then overwritten with
 * whatever page the pager shows.
 */
@Composable
fun TabAndHorizontalPager(
    titles: List<TabTitle>,
    modifier: Modifier = Modifier,
    androidModifier: Modifier = Modifier,
    selectedTabTextColor: Color = color_ff3a3a3c,
    normalTabTextColor: Color = color_ff3a3a3c,
    textSizeSp: Float = 14f,
    selectedTabTextStyle: Typeface = Typeface.DEFAULT_BOLD,
    normalTabTextStyle: Typeface = Typeface.DEFAULT,
    initPage: MutableState<Int> = mutableIntStateOf(0),
    pagerModifier: Modifier = Modifier,
    pageContent: @Composable PagerScope.(page: Int) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // initialPage is taken from initPage only when the state is first remembered. The page count
    // is read from titles.size through the lambda.
    val pagerState = rememberPagerState(initialPage = initPage.value) { titles.size }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The factory runs once per view instance, so later changes to titles, colors, text size
        // or typefaces do not reach the tab row. The update block reads pagerState.currentPage, so
        // it runs again on every page change. It marks that page selected and passes the current
        // offset fraction to the indicator.
        AndroidView(
            factory = { context ->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.common_tab_viewpager, null)
                val magicIndicator = view.findViewById<MagicIndicator>(R.id.magic_indicator)
                initMagicIndicator(
                    context = context,
                    magicIndicator = magicIndicator,
                    titles = titles,
                    selectedTabTextColor = selectedTabTextColor,
                    normalTabTextColor = normalTabTextColor,
                    textSizeSp = textSizeSp,
                    selectedTabTextStyle = selectedTabTextStyle,
                    normalTabTextStyle = normalTabTextStyle,
                    currentIndex = pagerState.currentPage
                ) { index ->
                    coroutineScope.launch {
                        // initPage is stored before the scroll. A caller that observes it
                        // therefore sees the tapped index even while the jump is still in
                        // progress.
                        initPage.value = index
                        // scrollToPage is a suspend call, which is why it runs inside the launched
                        // coroutine. It jumps straight to the page without animating.
                        pagerState.scrollToPage(index)
                    }
                }
                view
            },
            modifier = androidModifier,
            update = {
                val magicIndicator = it.findViewById<MagicIndicator>(R.id.magic_indicator)
                initPage.value = pagerState.currentPage
                magicIndicator?.onPageSelected(pagerState.currentPage)
                magicIndicator?.onPageScrolled(
                    pagerState.currentPage,
                    pagerState.currentPageOffsetFraction,
                    0
                )
                Log.d("magicIndicator", "TabAndHorizontalPager: index : ${pagerState.currentPage}")
            }
        )
        // weight(1f) gives the pager the Column's height that is left below the tab row.
        // pagerModifier is applied after the width and height settings.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f).fillMaxWidth().then(pagerModifier),
            pageContent = pageContent
        )
    }
}

/**
 * Builds a CommonNavigator with one title view per entry in titles and marks currentIndex
 * selected. If magicIndicator is null, the navigator is built but attached to nothing.
 */
fun initMagicIndicator(
    context: Context,
    magicIndicator: MagicIndicator?,
    titles: List<TabTitle>,
    selectedTabTextColor: Color = color_ff3a3a3c,
    normalTabTextColor: Color = color_ff3a3a3c,
    textSizeSp: Float = 14f,
    selectedTabTextStyle: Typeface = Typeface.DEFAULT_BOLD,
    normalTabTextStyle: Typeface = Typeface.DEFAULT,
    currentIndex: Int = 0,
    onSelectedListener: (Int) -> Unit
) {
    val commonNavigator = CommonNavigator(context)
    // With adjust mode off, titles are not stretched to share the indicator's width equally.
    commonNavigator.isAdjustMode = false
    commonNavigator.adapter = object : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            val simplePagerTitleView = SimplePagerTitleView(context)
            // Both colors are converted to Android color ints for the view.
            simplePagerTitleView.selectedColor = selectedTabTextColor.toColorInt()
            simplePagerTitleView.normalColor = normalTabTextColor.toColorInt()
            // Selected and normal states use the same size, so selection changes only the color
            // and the typeface.
            simplePagerTitleView.selectedTextSize = textSizeSp
            simplePagerTitleView.normalTextSize = textSizeSp
            simplePagerTitleView.setSelectedTextStyle(selectedTabTextStyle)
            simplePagerTitleView.setNormalTextStyle(normalTabTextStyle)
            simplePagerTitleView.text = titles[index].text
            // 点击事件
            simplePagerTitleView.setOnClickListener(OnDebounceClickListener {
                // Each title view captures its own index. In TabAndHorizontalPager, this listener
                // scrolls the pager to that page.
                onSelectedListener(index)
            })
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // No indicator is drawn, so the selection shows only through the styling of the
            // titles.
            return null
        }
    }
    // The navigator must be assigned first, so that the next call has title views to select.
    magicIndicator?.navigator = commonNavigator
    magicIndicator?.onPageSelected(currentIndex)
}
