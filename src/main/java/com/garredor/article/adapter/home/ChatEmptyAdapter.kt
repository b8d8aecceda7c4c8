/*
 * Shows each HomeChatBean as one row whose text is the bean's description. It inflates the
 * item_chat_empty binding for each new holder and hands taps on the whole row to
 * BaseQuickAdapter's own item-click handling.
 */
package com.garredor.article.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.bean.HomeChatBean
import com.garredor.article.databinding.ItemChatEmptyBinding
import com.chad.library.adapter4.BaseQuickAdapter

class ChatEmptyAdapter : BaseQuickAdapter<HomeChatBean, ViewBindingHolder<ItemChatEmptyBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemChatEmptyBinding> {
        return ViewBindingHolder(ItemChatEmptyBinding.inflate(LayoutInflater.from(context), parent, false))
    }


    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemChatEmptyBinding>,
        position: Int,
        item: HomeChatBean?
    ) {
        // A null item skips the text update, so a recycled holder keeps whatever text it showed
        // for its previous row.
        item?.run {
            holder.binding.tvContent.setText(description)
        }

        // The listener captures the position from bind time and reports that value when tapped.
        holder.itemView.setOnClickListener {
            onItemClick(holder.itemView, position)
        }
    }
}
