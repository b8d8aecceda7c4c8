/*
 * Shows a bottom popup with the price and a choice between two payment ways, held in payWay as
 * "wx" or "ali". Each choice button updates payWay and swaps the two indicator images. Pay now
 * hands the original price string and the chosen way to the caller's payNow callback, then closes.
 */
package com.garredor.article.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.garredor.article.R
import com.garredor.article.databinding.DialogPayBinding
import com.garredor.article.util.OnDebounceClickListener
import razerdp.basepopup.BasePopupWindow

class PayDialog(context: Context, price: String, payNow: (price: String, payWay: String) -> Unit) :
    BasePopupWindow(context) {


    private val binding: DialogPayBinding by lazy {
        DialogPayBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Defaults to "wx", which must match the indicator images set just below.
     */
    private var payWay = "wx"

    init {
        popupGravity = Gravity.BOTTOM
        setContentView(binding.root)
        binding.tvPrice.text = price
        binding.ivChooseWx.setImageResource(R.drawable.ic_pay_way_selected)
        binding.ivChooseAli.setImageResource(R.drawable.bg_choose_pay_way)

        binding.btnWxPay.setOnClickListener(OnDebounceClickListener {
            // Tapping the way that is already chosen does nothing, so the images are not redrawn.
            if (payWay == "wx") return@OnDebounceClickListener
            payWay = "wx"
            binding.ivChooseAli.setImageResource(R.drawable.bg_choose_pay_way)
            binding.ivChooseWx.setImageResource(R.drawable.ic_pay_way_selected)
        })
        binding.btnAliPay.setOnClickListener(OnDebounceClickListener {
            if (payWay == "ali") return@OnDebounceClickListener
            payWay = "ali"
            binding.ivChooseWx.setImageResource(R.drawable.bg_choose_pay_way)
            binding.ivChooseAli.setImageResource(R.drawable.ic_pay_way_selected)
        })
        binding.btnPayNow.setOnClickListener(OnDebounceClickListener {
            // The callback runs before dismiss, with the price exactly as passed in.
            payNow(price, payWay)
            dismiss()
        })
        // Closing never invokes payNow.
        binding.ivClose.setOnClickListener(OnDebounceClickListener { dismiss() })
    }

}
