/*
 * Provides a MagicIndicator tab title as a TextView. The navigator calls onSelected and
 * onDeselected as the page changes, and these calls swap the colour, size and typeface.
 */
package com.garredor.article.common.widget

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A text tab title: shows selectedColor, selectedTextSize (sp) and the selected typeface while its
 * page is current, and the normal ones otherwise.
 */
class SimplePagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    /**
     * Colours start at 0, which is transparent, until the caller sets them.
     */
    var selectedColor = 0
    var normalColor = 0
    var selectedTextSize = 14f
    var normalTextSize = 14f
    private var selectedTextStyle: Typeface = Typeface.DEFAULT_BOLD
    private var normalTextStyle: Typeface = Typeface.DEFAULT

    init {
        gravity = Gravity.CENTER
        // 10 dp in pixels, so at density 3 this is 30 px on each side.
        val padding = (10 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        // One line only, so a long title does not wrap.
        setSingleLine()
    }

    fun setSelectedTextStyle(typeface: Typeface) {
        selectedTextStyle = typeface
    }

    fun setNormalTextStyle(typeface: Typeface) {
        normalTextStyle = typeface
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        // textSize is set in sp units.
        textSize = selectedTextSize
        typeface = selectedTextStyle
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        textSize = normalTextSize
        typeface = normalTextStyle
    }
}
