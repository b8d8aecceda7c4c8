// Stand-in for the MagicIndicator library's CommonNavigator: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A row of the adapter's title views (and its indicator view, if any, drawn over them). In adjust
 * mode the titles share the width equally; otherwise each keeps its own width and the row scrolls,
 * following the pager so the current title stays in view.
 */
class CommonNavigator(context: Context) : FrameLayout(context) {

    var isAdjustMode = false
        set(value) {
            field = value
            build()
        }

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            build()
        }

    private val titleViews = mutableListOf<View>()
    private var scrollView: HorizontalScrollView? = null
    private var selectedIndex = -1

    private fun build() {
        removeAllViews()
        titleViews.clear()
        val adapter = adapter ?: return
        val container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        for (index in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, index) as View
            val params = if (isAdjustMode) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            container.addView(title, params)
            titleViews.add(title)
        }
        if (isAdjustMode) {
            scrollView = null
            addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            scrollView = HorizontalScrollView(context).apply {
                isHorizontalScrollBarEnabled = false
                addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            }
            addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        (adapter.getIndicator(context) as? View)?.let {
            // The indicator is only added to the view here. This stub never passes it page changes
            // or title positions, which the library's CommonNavigator forwards so the indicator
            // can follow the current title.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        val selected = selectedIndex
        selectedIndex = -1
        if (selected >= 0) onPageSelected(selected)
    }

    /** The title at position is told it is selected, every other one that it is not. */
    fun onPageSelected(position: Int) {
        selectedIndex = position
        val count = titleViews.size
        titleViews.forEachIndexed { index, view ->
            val title = view as IPagerTitleView
            if (index == position) title.onSelected(index, count) else title.onDeselected(index, count)
        }
    }

    /** Scrolls the row so the title under the pager's current offset sits in the middle. */
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only the row's scroll follows the pager in this stub. The library's navigator also calls
        // each title's onEnter and onLeave with the scroll fraction, which this IPagerTitleView
        // lacks.
        val scroll = scrollView ?: return
        val current = titleViews.getOrNull(position) ?: return
        val next = titleViews.getOrNull(position + 1) ?: current
        val currentCenter = current.left + current.width / 2f
        val nextCenter = next.left + next.width / 2f
        val center = currentCenter + (nextCenter - currentCenter) * positionOffset
        scroll.scrollTo((center - scroll.width / 2f).toInt(), 0)
    }
}
