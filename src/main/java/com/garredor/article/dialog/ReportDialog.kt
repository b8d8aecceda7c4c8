/*
 * Shows a bottom-anchored popup of report reasons drawn as tags in a flow layout, where at most
 * one tag can be selected. Submitting shows a success toast and dismisses, and the close button
 * only dismisses.
 */
package com.garredor.article.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.garredor.article.R
import com.garredor.article.databinding.DialogReportBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import razerdp.basepopup.BasePopupWindow

class ReportDialog(context: Context) : BasePopupWindow(context) {
    /**
     * The list is filled in init before the TagAdapter is built from it, so the tags appear in
     * insertion order.
     */
    private val reason by lazy { mutableListOf<String>() }
    private val binding by lazy { DialogReportBinding.inflate(LayoutInflater.from(context)) }

    init {
        popupGravity = Gravity.BOTTOM
        setContentView(binding.root)
        reason.add("有害/不安全")
        reason.add("色情低俗")
        reason.add("谩骂攻击")
        reason.add("声音有害/不安全")
        reason.add("违法犯罪")
        reason.add("其他")
        // Limits selection so that at most one reason is selected at a time.
        binding.flowLayout.setMaxSelectCount(1)
        binding.flowLayout.adapter = object : TagAdapter<String>(reason) {
            override fun getView(parent: FlowLayout, position: Int, text: String?): View {
                // Each tag inflates its own TextView from item_report_reason; the cast requires
                // that layout's root to be a TextView.
                val view = LayoutInflater.from(context).inflate(R.layout.item_report_reason, parent, false) as TextView
                view.text = text
                return view
            }
        }
        binding.flowLayout.setOnTagClickListener { view, position, flowLayout ->
            view.isSelected = true
            false
        }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.submit.setOnClickListener {
            ToastUtils.showShort("举报成功")
            dismiss()
        }
    }

}
