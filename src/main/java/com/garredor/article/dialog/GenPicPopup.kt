package com.garredor.article.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.garredor.article.adapter.home.GenPicAdapter
import com.garredor.article.bean.PicSize
import com.garredor.article.databinding.PopupGenPicBinding
import com.garredor.article.util.OnDebounceClickListener
import razerdp.basepopup.BasePopupWindow

/**
 * Lets the user pick one picture size and a picture count above the given view; submit hands both
 * to the listener.
 */
class GenPicPopup(context: Context, private val sizes: List<PicSize>) : BasePopupWindow(context) {

    private val binding: PopupGenPicBinding by lazy {
        PopupGenPicBinding.inflate(LayoutInflater.from(context))
    }

    private var onSubmitListener: ((size: PicSize?, picNum: String) -> Unit)? = null

    init {
        popupGravity = Gravity.TOP
        contentView = binding.root

        val adapter = GenPicAdapter(context)
        adapter.setData(sizes)
        // A tap checks that size and unchecks the others.
        adapter.setOnItemClickListener { data, _ ->
            sizes.forEach { it.isChecked = it === data }
            adapter.notifyDataSetChanged()
        }
        binding.listView.layoutManager = GridLayoutManager(context, sizes.size.coerceAtLeast(1))
        binding.listView.adapter = adapter

        binding.popupClose.setOnClickListener(OnDebounceClickListener { dismiss() })
        binding.submit.setOnClickListener(OnDebounceClickListener {
            onSubmitListener?.invoke(sizes.firstOrNull { it.isChecked }, binding.picNum.text.toString())
        })
    }

    fun setOnSubmitListener(listener: (size: PicSize?, picNum: String) -> Unit) {
        onSubmitListener = listener
    }

    fun show(view: View?) {
        showPopupWindow(view)
    }
}
