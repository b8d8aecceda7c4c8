package com.garredor.article.util

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Item (and item child) click listener that passes a click on to onSingleClick only when at least
 * time ms have passed since the last one it passed.
 */
abstract class DebouncedClickListener<T : Any>(private val time: Long = 500L) :
    BaseQuickAdapter.OnItemClickListener<T>, BaseQuickAdapter.OnItemChildClickListener<T> {
    private var lastClickTime = 0L

    abstract fun onSingleClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int)

    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= time || now < lastClickTime) {
            lastClickTime = now
            onSingleClick(adapter, view, position)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) =
        onClick(adapter, view, position)
}
