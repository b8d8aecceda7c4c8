/*
 * A centred prompt shown again after privacy terms were declined. The back key does not close it.
 * Its message is built with SpanUtils: grey 12sp lead text, two clickable agreement titles that
 * each open a web page, then closing lines that name the app. Agree posts AgreePermissionEvent,
 * stores the agreement in CacheManager, opens login and dismisses the popup. Disagree only calls
 * onFinish.
 */
package com.garredor.article.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.databinding.DialogPrivacyAgainBinding
import com.garredor.article.event.AgreePermissionEvent
import com.garredor.article.util.CacheManager
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.parseColor
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class PrivacyAgainDialog(context: Context,onFinish: () -> Unit) : BasePopupWindow(context){

    /**
     * Inflated lazily on first access, which is the setContentView call in init.
     */
    private val binding: DialogPrivacyAgainBinding by lazy {
        DialogPrivacyAgainBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setPopupGravity(Gravity.CENTER)
        setBackPressEnable(false)
        val title = context.resources.getString(R.string.app_name)
        setContentView(binding.root)
        binding.tvTips.run {
            // SpanUtils applies each colour and size setter to the segment appended just before
            // it. So the grey colour and the size set to 12 with true (sp) affect only the first
            // segment.
            SpanUtils.with(this).append("如果您不同意")
                .setForegroundColor("#898989".parseColor()).setFontSize(12, true)
                .append("《用户协议》").setClickSpan("#FF6200EE".parseColor(), false) {
                    // The click span colours the title without an underline, since its second
                    // argument is false. A tap opens the agreement page in the app's web activity.
                    ActivityNavigation.startWebActivity(context,"https://portal.example/mt-web/agreement.html")
                }.append("和").append("《隐私政策》").setClickSpan(
                    "#FF6200EE".parseColor(),
                    false
                ) {
                    ActivityNavigation.startWebActivity(context,"https://portal.example/mt-web/privacy.html")
                }.append("，很遗憾我们将无法为您提供服务。\n您需要同意以上协议后，才能使用$title").append("\n我们将严格按照相关法律法规要求，坚决保障您的个人隐私和信息安全。").create()
            // Without LinkMovementMethod, the click spans would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        binding.btnAgree.setOnClickListener(OnDebounceClickListener {
            // The event is posted before the flag is stored and the login screen opens.
            EventBus.getDefault().post(AgreePermissionEvent())
            CacheManager.get().setPermissionAgree(true)
            ActivityNavigation.startLogin(context)
            dismiss()
        })
        // The popup stays open here; onFinish alone decides what happens next.
        binding.btnDisagree.setOnClickListener(OnDebounceClickListener { onFinish() })
    }

    /**
     * Only calls the base implementation.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

    }
}
