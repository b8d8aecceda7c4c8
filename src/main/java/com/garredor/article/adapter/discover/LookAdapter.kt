/*
 * Binds ChildTitleBean entries into cover-and-title cells. Each row loads the item's image URL
 * with a drawable fallback and a 6f argument, and shows its dictLabel as the title.
 */
package com.garredor.article.adapter.discover

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garredor.article.R
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.databinding.ItemLookBinding
import com.garredor.article.model.ChildTitleBean
import com.garredor.article.util.load
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 看看适配器
 */
class LookAdapter :
    BaseQuickAdapter<ChildTitleBean, ViewBindingHolder<ItemLookBinding>>() {

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemLookBinding>,
        position: Int,
        item: ChildTitleBean?,
    ) {
        // Re-reads the row by position instead of using the item parameter.
        val itemData = getItem(position)
        holder.binding.ivCover.load(
            itemData?.imgUrl, R.drawable.bg_shape_solid_eeeeee_r6, 6f
        )
        // A missing item or label shows the text "null".
        holder.binding.tvTitle.text = itemData?.dictLabel.toString()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemLookBinding> {
        // The view is inflated without a parent, so layout params on the item root are not
        // applied.
        return ViewBindingHolder(ItemLookBinding.inflate(LayoutInflater.from(context)))
    }
}
