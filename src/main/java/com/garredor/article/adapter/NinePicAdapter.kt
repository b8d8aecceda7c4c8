/*
 * Fills a grid with images, one ImageView per String URL item, through the project's load
 * extension.
 */
package com.garredor.article.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garredor.article.R
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.databinding.ItemNinePicBinding
import com.garredor.article.util.load
import com.chad.library.adapter4.BaseQuickAdapter

class NinePicAdapter :
    BaseQuickAdapter<String, ViewBindingHolder<ItemNinePicBinding>>() {

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemNinePicBinding>,
        position: Int,
        item: String?,
    ) {
        // The URL is passed as given, even when null, with the rounded drawable as the fallback
        // argument.
        holder.binding.ivImage.load(item, R.drawable.bg_shape_solid_eeeeee_r6)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): ViewBindingHolder<ItemNinePicBinding> {
        // The view is inflated without a parent, so layout params on the item root are not
        // applied.
        return ViewBindingHolder(ItemNinePicBinding.inflate(LayoutInflater.from(context)))
    }
}
