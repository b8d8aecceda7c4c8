package com.garredor.article.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose rows (BaseViewHolder) report a tap on the whole row to an optional
 * OnItemTouchListener.
 */
class BaseListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnItemTouchListener {
        fun onItemClick(view: View, position: Int)
    }

    open class BaseViewHolder(itemView: View, listener: OnItemTouchListener?) :
        RecyclerView.ViewHolder(itemView) {
        init {
            // Without a listener the row takes no taps of its own.
            listener?.let { touchListener ->
                itemView.setOnClickListener { touchListener.onItemClick(it, bindingAdapterPosition) }
            }
        }
    }
}
