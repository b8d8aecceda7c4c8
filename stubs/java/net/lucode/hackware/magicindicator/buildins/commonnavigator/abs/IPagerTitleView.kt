// Stand-in for the MagicIndicator library's IPagerTitleView: a title view (a View) a navigator shows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerTitleView {
    /** The page at index became the current one of totalCount pages. */
    fun onSelected(index: Int, totalCount: Int)

    /** The page at index is no longer the current one. */
    fun onDeselected(index: Int, totalCount: Int)
}
