/*
 * Renders PrivacyBean entries as a numbered list. Each row shows the title prefixed with its
 * 1-based position, and the content below it.
 */
package com.garredor.article.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.bean.PrivacyBean
import com.garredor.article.databinding.PrivacyListItemBinding
import com.chad.library.adapter4.BaseQuickAdapter

class PrivacyAdapter :
    BaseQuickAdapter<PrivacyBean, ViewBindingHolder<PrivacyListItemBinding>>() {

    override fun onBindViewHolder(
        holder: ViewBindingHolder<PrivacyListItemBinding>,
        position: Int,
        item: PrivacyBean?,
    ) {
        holder.binding.apply {
            // Numbering comes from the adapter position, not the data: position 0 shows "1、"
            // followed by the title. A null item or title prints "null".
            vListTitle.text = "${position + 1}、${item?.title}"
            vListDescription.text = item?.content.toString()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<PrivacyListItemBinding> {
        // Passing the parent with attachToRoot false keeps the item root's layout params and
        // leaves attaching the view to RecyclerView.
        return ViewBindingHolder(PrivacyListItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
