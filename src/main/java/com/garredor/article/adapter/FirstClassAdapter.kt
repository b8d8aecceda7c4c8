/*
 * Shows TitleBean labels as a single-choice tab strip. One index is marked selected and drawn bold
 * in the highlight color, while every other row is drawn plain in the second color. setSelectedPos
 * moves the mark and redraws the list, and selectedItem reads back the TitleBean at the marked
 * index.
 */
package com.garredor.article.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.databinding.ItemFirstClassBinding
import com.garredor.article.model.TitleBean
import com.garredor.article.util.parseColor
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 获取一级标签适配器
 */
class FirstClassAdapter : BaseQuickAdapter<TitleBean, ViewBindingHolder<ItemFirstClassBinding>>() {


    /**
     * Index of the highlighted row. It starts at 0, so the first item shows as selected once data
     * arrives, and nothing here adjusts it when the item list is replaced.
     */
    private var selectedPosition: Int = 0

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemFirstClassBinding>,
        position: Int,
        item: TitleBean?,
    ) {
        // toString is called on the nullable label, so a null item or label shows the text "null".
        holder.binding.tvContent.text = item?.dictLabel.toString()
        if (selectedPosition == position) {
            holder.binding.tvContent.setTextColor("#001833".parseColor())
            holder.binding.tvContent.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.binding.tvContent.setTextColor("#B5B5B5".parseColor())
            holder.binding.tvContent.typeface = Typeface.DEFAULT

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemFirstClassBinding> {
        return ViewBindingHolder(ItemFirstClassBinding.inflate(LayoutInflater.from(context)))
    }

    fun setSelectedPos(selectionPos: Int) {
        // Out-of-range indexes are ignored and keep the current selection, including any call made
        // before items are loaded.
        if (selectionPos < 0 || selectionPos >= items.size) return
        selectedPosition = selectionPos
        // A full refresh rebinds every row, so the old and the new selection both repaint.
        notifyDataSetChanged()
    }


    val selectedItem: TitleBean?
        get() {
            val size = this.items.size
            var item: TitleBean? = null
            // Returns null rather than throwing when the stored index no longer fits, e.g. index 0
            // on an empty list.
            if (selectedPosition in 0..<size) {
                item = this.items[selectedPosition]
            }
            return item
        }
}
