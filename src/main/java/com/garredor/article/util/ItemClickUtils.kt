/*
 * Two adapter extensions wrap a caller's item-click or child-view-click listener in a
 * DebouncedClickListener built with `time` (500 by default). Its onSingleClick passes the adapter,
 * view and position straight to the caller's block. Item clicks are registered through
 * setOnItemClickListener.
 */
package com.garredor.article.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setOnDebouncedItemClick(
    time: Long = 500L,
    block: BaseQuickAdapter.OnItemClickListener<T>
) = setOnItemClickListener(object : DebouncedClickListener<T>(time) {
    override fun onSingleClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        block.onClick(adapter, view, position)
    }
})

/**
 * Child-view clicks are registered through addOnItemChildClickListener for the view with the given
 * id, so each id needs its own call.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.addOnDebouncedChildClick(
    id: Int,
    time: Long = 500L,
    block: BaseQuickAdapter.OnItemChildClickListener<T>
) = addOnItemChildClickListener(id, object : DebouncedClickListener<T>(time) {
    override fun onSingleClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        block.onItemClick(adapter, view, position)
    }
})
