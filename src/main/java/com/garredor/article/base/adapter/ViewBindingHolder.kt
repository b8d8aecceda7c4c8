/*
 * RecyclerView holder that keeps its item's view binding and can hide an item by collapsing its
 * layout params instead of removing it from the adapter.
 */
package com.garredor.article.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 如果明确有同时处理多个item viewType的可能,请用VM = ViewBinding
 */
open class ViewBindingHolder<VM:ViewBinding>(vm:VM) :RecyclerView.ViewHolder(vm.root){
    var binding:VM = vm
    /**
     * Hiding sets GONE with height 0 and width MATCH_PARENT. Showing restores the given size,
     * MATCH_PARENT by WRAP_CONTENT by default. Reassigning layoutParams at the end makes the new
     * size take effect.
     */
    fun setVisibility(visible: Boolean,width:Int = ViewGroup.LayoutParams.MATCH_PARENT,height:Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
        val layoutParams = itemView.layoutParams
        when {
            visible -> {
                layoutParams.height = height
                layoutParams.width = width
                itemView.visibility = View.VISIBLE
            }
            else -> {
                itemView.visibility = View.GONE
                layoutParams.height = 0
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        itemView.layoutParams = layoutParams
    }
}
