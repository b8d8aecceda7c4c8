/*
 * Shows a centred consent popup that the back key cannot close. It holds a styled notice with two
 * tappable agreement links and a list of permission explanations. The binding is inflated lazily
 * in init, then reused in onViewCreated to fill the list. "Agree" posts an AgreePermissionEvent,
 * stores the agreement flag in CacheManager, opens login and dismisses the popup. "Disagree" only
 * hands the popup to onFinish, so the caller decides whether to dismiss it.
 */
package com.garredor.article.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.adapter.PrivacyAdapter
import com.garredor.article.bean.PrivacyBean
import com.garredor.article.databinding.DialogPrivacyBinding
import com.garredor.article.event.AgreePermissionEvent
import com.garredor.article.util.CacheManager
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.parseColor
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class PrivacyDialog(context: Context, onFinish: (BasePopupWindow) -> Unit) :
    BasePopupWindow(context) {
    /**
     * The first access happens in setContentView, so onViewCreated later works on that same
     * inflated view tree.
     */
    private val binding by lazy { DialogPrivacyBinding.inflate(LayoutInflater.from(context)) }
    private val privacyAdapter by lazy { PrivacyAdapter() }

    init {
        popupGravity = Gravity.CENTER
        // With back press disabled, the two buttons are the only way out of the popup.
        setBackPressEnable(false)
        val appName = context.resources.getString(R.string.app_name)
        setContentView(binding.root)
        // Each SpanUtils setter styles the segment appended just before it. So the two
        // setClickSpan calls make only the bracketed titles tappable, and create() writes the
        // finished text into tvTips.
        SpanUtils.with(binding.tvTips)
            .append("我们深知个人信息对您的重要性，我们会根据您使用具体功能的需要，收集必要的用户信息。${appName}坚决保障您的隐私信息安全。未经您的同意，我们不会向第三方公司提供。\n")
            .setForegroundColor(parseColor("#898989")).setFontSize(12, true)
            .append("请您在使用${appName}提供的服务前，仔细阅读")
            .setForegroundColor(parseColor("#898989")).setFontSize(12, true)
            .append("《用户协议》")
            .setClickSpan(parseColor("#FF6200EE"), false) {
                ActivityNavigation.startWebActivity(
                    context,
                    "https://policy.example/mt-web/agreement.html",
                )
            }
            .append("和")
            .append("《隐私政策》")
            .setClickSpan(parseColor("#FF6200EE"), false) {
                ActivityNavigation.startWebActivity(
                    context,
                    "https://policy.example/mt-web/privacy.html",
                )
            }
            .append("，当您选择【同意并进入】即表示您已充分阅读、理解并接受前述全部内容。我们将严格按照前述政策，为您提供更好的服务。\n")
            .append("如果您未满14周岁，请务必征得您监护人的明示同意。\n监护人同意并继续使用${appName}，视为监护人已明示同意。\n")
            .append("此外,在首次安装${appName}时，我们会询问是否授权一下权限：\n")
            .append("我们可能会申请您的 ")
            .append("读取手机状态 权限，包含IMEI/MAC/Android ID/IDFA/OpenUDID/GUID/SIM卡IMSI/IP信息，")
            .setBold()
            .append("穿山甲广告SDK SDK在静默状态下或在后台运行时，读取已安装包名列表")
            .setBold()
            .setForegroundColor(parseColor("#001833"))
            .append("向您展示广告\n\n")
            .append("为了保证您可以正常使用${appName}的各项基本工具，我们将根据您使用的不同功能，可能会分别向您申请以下一项或多项权限：")
            .setForegroundColor(parseColor("#001833"))
            .create()
        // Click spans only receive taps when the TextView uses LinkMovementMethod.
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        // The debounce wrapper stops a quick double tap from posting the event, saving the flag
        // and starting login twice.
        binding.btnAgree.setOnClickListener(OnDebounceClickListener {
            EventBus.getDefault().post(AgreePermissionEvent())
            CacheManager.get().setPermissionAgree(true)
            ActivityNavigation.startLogin(context = context)
            dismiss()
        })
        binding.btnDisagree.setOnClickListener(OnDebounceClickListener {
            // This button does not dismiss the popup itself; the callback gets the popup instance
            // so the owner can close it or end the flow.
            onFinish.invoke(this)
        })
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // This runs after setContentView has attached binding.root, so the RecyclerView is ready
        // to take a layout manager and adapter.
        binding.rvPrivacy.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvPrivacy.adapter = privacyAdapter
        privacyAdapter.submitList(getPrivacyList())
    }

    /**
     * The list always has the same three entries in display order: installed-package list, phone
     * info, then storage.
     */
    private fun getPrivacyList(): List<PrivacyBean> {
        val list = mutableListOf<PrivacyBean>()
        val packageListBean = PrivacyBean(
            title = "读取已安装包名列表",
            content = "用于向您展示开屏、banner、插屏、激励视频等广告。",
        )
        val phoneInfoBean = PrivacyBean(
            title = "手机信息权限",
            content = "用于获取手机MAC地址、IMEl、Android ID、IDFA、OpenUDID、GUID、SIM卡IMS1用于统计软件状态和稳定性。",
        )
        val storageBean = PrivacyBean(
            title = "存储权限",
            content = "实现下载图片的缓存和使用，保存用户拍照后产生的图片以及读取手机相册选择图片等功能",
        )
        list.add(packageListBean)
        list.add(phoneInfoBean)
        list.add(storageBean)
        return list
    }
}
