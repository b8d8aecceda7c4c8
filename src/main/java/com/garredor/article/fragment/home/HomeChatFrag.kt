/*
 * Runs the home chat tab, where a typed message or a tapped suggestion from a starter list goes
 * through the view model's sendMsg, and status callbacks then add or remove chat entries. The view
 * model supplies the chat session through LiveData. The fragment caches that session in a field
 * and reads its topic and platform ids on every send. With no initial text, a random list of
 * assistant suggestions fills the empty view; otherwise the empty view is hidden and the text is
 * put into the input box. Replies are appended one at a time with a pause. Message actions copy
 * the text, open a size picker, or save an image after a storage permission request.
 */
package com.garredor.article.fragment.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.garredor.article.R
import com.garredor.article.adapter.home.ChatEmptyAdapter
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.bean.ChatMsg
import com.garredor.article.bean.GPTChatBean
import com.garredor.article.bean.PicSize
import com.garredor.article.bean.SEND_MSG_CHECK_ERROR
import com.garredor.article.bean.SEND_MSG_CHECK_SUC
import com.garredor.article.bean.SEND_MSG_SEND_ERROR
import com.garredor.article.bean.SEND_MSG_SUC
import com.garredor.article.databinding.FragHomeChatBinding
import com.garredor.article.dialog.GenPicPopup
import com.garredor.article.event.NeedBuyScoreEvent
import com.garredor.article.event.SendChatMsgEvent
import com.garredor.article.util.CacheManager
import com.garredor.article.util.downloadSingleImg
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.viewModel.HomeChatViewModel
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.belrelia.common.widget.GsonUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// home tab 对话fragment
class HomeChatFrag : BaseClassicFragment<FragHomeChatBinding>() {

    /**
     * Looked up in initView and used only to force the soft keyboard open when the input box is
     * clicked.
     */
    private var mInputMethodManager: InputMethodManager? = null
    /**
     * Found by id inside the chat view in initView; if it is null, the safe calls skip the click
     * and keyboard-hiding steps.
     */
    private var msgEdit: EditText? = null

    /**
     * Created directly with the fragment rather than through a provider, so its data lives as long
     * as this fragment object.
     */
    private val viewModel: HomeChatViewModel = HomeChatViewModel()

    /**
     * Latest session from the view model; its ids go with every sendMsg call and are null until
     * the first value arrives.
     */
    private var gptChatBean: GPTChatBean? = null

    /**
     * Read once from the arguments on first access; getInstance() with no argument stores an empty
     * string, which initData treats like a missing value and so shows the empty view.
     */
    private val chatContent: String? by lazy { arguments?.getString("chatContent") }

    companion object{
        fun getInstance(chatContent : String = ""): HomeChatFrag {
            val fragment = HomeChatFrag()
            val args = bundleOf()
            args.putString("chatContent", chatContent)
            fragment.arguments = args
            return fragment
        }
    }

    private val emptyAdapter by lazy { ChatEmptyAdapter() }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragHomeChatBinding {
        return FragHomeChatBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        // initView must run first because it sets msgEdit and the adapter that initEvent attaches
        // listeners to.
        initView()
        initData()
        initEvent()

    }

    private fun initView() {
        binding.emptyView.tvTips.text = getString(R.string.empty_ai_tips)

        mInputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        msgEdit = binding.chatView.findViewById(R.id.msg_edit)

        binding.emptyView.rvMsg.layoutManager = LinearLayoutManager(requireContext())
        binding.emptyView.rvMsg.adapter = emptyAdapter

        // 默认隐藏
        binding.emptyView.rvMsg.visibility = View.GONE
        binding.emptyView.btnChange.visibility = View.GONE

        //监听键盘高度以更改chatview的bottomMargin
        activity?.let {
            // On a screen at 3x density, 75dp is 225px. A 900px keyboard therefore gives a 675px
            // bottom margin, and any height of 225px or less, including 0 when the keyboard
            // closes, resets the margin to 0.
            KeyboardUtils.registerSoftInputChangedListener(it) { height ->
                val params = binding.chatView.editMessageContainer?.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = if (height > ConvertUtils.dp2px(75f)) {
                    height - ConvertUtils.dp2px(75f)
                } else {
                    0
                }
                binding.chatView.editMessageContainer?.layoutParams = params
            }
        }
    }

    private fun initData() {
        if(isDetached) return
        lifecycleScope.launch {
            // The observer is added before createGPTChat so the session it produces gets cached;
            // tying it to viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.gptChatBean.observe(viewLifecycleOwner){
                gptChatBean = it
            }
            viewModel.createGPTChat()

            // The initial text is only put into the input box when the cached user info has a
            // wxUser id.
            CacheManager.get().userInfo?.wxUser?.id?.let {
                fillChatContent()

            }
        }

        // Suggestions are only fetched when there is no initial text; each result then replaces
        // the adapter's list.
        if(chatContent.isNullOrEmpty()) {
            viewModel.topListData.observe(viewLifecycleOwner) {
                emptyAdapter.submitList(it)
            }
            viewModel.getRandomAiAssistant()
            binding.emptyView.emptyRoot.visibility = View.VISIBLE
        } else {
            binding.emptyView.emptyRoot.visibility = View.GONE
        }
    }

    fun backToInit() {
        if(isDetached) return
    }

    private fun fillChatContent() {
        if (!TextUtils.isEmpty(chatContent)) {
            binding.chatView.setEtMessage(chatContent ?: "")
        }
    }

    private fun initEvent() {

        // A tapped suggestion sends its description as the message text, and nothing is added to
        // the chat until the content check succeeds.
        emptyAdapter.setOnItemClickListener { _, _, position ->
            val emptyBean = emptyAdapter.items[position]
            if(isDetached) return@setOnItemClickListener

            showLoading("消息发送中...")
            viewModel.sendMsg(
                gptChatBean?.topicId,
                gptChatBean?.platformId,
                emptyBean.description
            ){ status, data->
                when (status) {
                    SEND_MSG_SUC -> {
                        //请求成功
                        receivedMsg(data)
                        hideLoading()
                    }
                    SEND_MSG_CHECK_ERROR -> {
                        hideLoading()
                        ToastUtils.showShort("您输入的文字有违规词，请修改后重试")
                        binding.chatView.removeMessage(5)
                    }
                    // The description is wrapped in a fresh ChatMsg and added with types 2 and 6;
                    // SEND_MSG_SUC and SEND_MSG_SEND_ERROR later remove the type-6 entry.
                    SEND_MSG_CHECK_SUC -> {
                        val msg = ChatMsg()
                        msg.msg = emptyBean.description
                        msg.messageText = emptyBean.description
                        binding.emptyView.root.visibility = View.GONE
                        binding.chatView.sendMessage(msg, 2)
                        binding.chatView.sendMessage(msg, 6)
                        hideLoading()

                    }
                    SEND_MSG_SEND_ERROR -> {
                        hideLoading()
                        binding.chatView.removeMessage(6)
                        ToastUtils.showShort("消息发送失败，请稍后重试")
                    }
                }
            }
        }

        binding.emptyView.btnChange.setOnClickListener {
            if(isDetached) return@setOnClickListener
            // The topListData observer registered in initData refreshes the list with the new
            // result.
            viewModel.getRandomAiAssistant()
        }

        msgEdit?.setOnClickListener {
            msgEdit?.isFocusable = true
            msgEdit?.isFocusableInTouchMode = true
            msgEdit?.requestFocus()
            msgEdit?.findFocus()
            mInputMethodManager?.showSoftInput(msgEdit, InputMethodManager.SHOW_FORCED)
        }

        binding.chatView.setOnSendMsgListener { chatMsg ->
            //发送文字信息
            if (isDetached) return@setOnSendMsgListener
            msgEdit?.let { KeyboardUtils.hideSoftInput(it) }

            // Null or empty text stops here, after the keyboard is already hidden, so no request
            // is made.
            if (TextUtils.isEmpty(chatMsg?.messageText)) {
                ToastUtils.showShort("消息不能为空哟~")
                return@setOnSendMsgListener
            }

            // The message is shown at once as type 5 and stays until the check result removes it.
            binding.chatView.sendMessage(chatMsg!!, 5)

            showLoading("消息发送中...")
            viewModel.sendMsg(
                gptChatBean?.topicId,
                gptChatBean?.platformId,
                chatMsg.messageText
            ){ status, data->
                when (status) {
                    SEND_MSG_SUC -> {
                        //请求成功
                        receivedMsg(data)
                        hideLoading()
                    }
                    SEND_MSG_CHECK_ERROR -> {
                        hideLoading()
                        ToastUtils.showShort("您输入的文字有违规词，请修改后重试")
                        binding.chatView.removeMessage(5)
                    }
                    // Replaces the type-5 entry with the same type 2 and type 6 pair used for
                    // suggestions.
                    SEND_MSG_CHECK_SUC -> {
                        binding.emptyView.root.visibility = View.GONE
                        binding.chatView.removeMessage(5)
                        binding.chatView.sendMessage(chatMsg, 2)
                        binding.chatView.sendMessage(chatMsg, 6)
                        hideLoading()

                    }
                    SEND_MSG_SEND_ERROR -> {
                        hideLoading()
                        binding.chatView.removeMessage(6)
                        ToastUtils.showShort("消息发送失败，请稍后重试")
                    }
                }
            }
        }

        binding.chatView.setOnClickActionListener { type, _, chatMsg, _ ->
            when (type) {
                1 -> {
                    //复制
                    ClipboardUtils.copyText(chatMsg?.msg)
                    ToastUtils.showShort("复制成功")
                }

                3 -> {
                    //分辨率
                    resolution(chatMsg)
                }

                4 -> {
                    // Android 11 (API 30) and later ask for MANAGE_EXTERNAL_STORAGE, and older
                    // versions ask for WRITE_EXTERNAL_STORAGE.
                    val needCheckPermission =
                        Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                    //保存
                    XXPermissions.with(requireContext())
                        .permission(if (needCheckPermission) Permission.MANAGE_EXTERNAL_STORAGE else Permission.WRITE_EXTERNAL_STORAGE)
                        .request { _, all ->
                            if (all) {
                                // Runs only when every requested permission is granted; a message
                                // with a null msg passes an empty string to the download.
                                val pic = chatMsg?.msg ?: ""
                                downloadSingleImg(mutableListOf(pic), context)
                            }
                        }
                }
            }
        }
    }

    private fun receivedMsg(receiveMsg: List<ChatMsg>?) {
        try {
            // Posted with an empty string before the type-6 entry is removed and the replies are
            // added.
            EventBus.getDefault().post(SendChatMsgEvent(""))
            binding.chatView.removeMessage(6)

            // Each reply is appended after a 500 ms delay using its own type, so three replies
            // appear at about 0.5 s, 1.0 s and 1.5 s. The coroutine is bound to lifecycleScope, so
            // any pending replies are cancelled when the fragment is destroyed.
            lifecycleScope.launch {
                LogUtils.dTag("xxx", "收到消息: ${GsonUtils.toJson(receiveMsg)}")
                receiveMsg?.forEach {
                    delay(500)
                    binding.chatView.sendMessage(it, it.type)
                }
            }

        } catch (e: Exception) {
            ToastUtils.showShort("消息发送失败")
        }

    }

    /**
     * Offers three fixed sizes, with 256x256 the only one created with true as its last argument;
     * the popup is anchored to the input box.
     */
    private fun resolution(chatMsg: ChatMsg?) {
        val options = ArrayList<PicSize>()
        val size256 = PicSize(1, "256x256", true)
        val size512 = PicSize(1, "512x512", false)
        val size1024 = PicSize(1, "1024x1024", false)
        options.add(size256)
        options.add(size512)
        options.add(size1024)
        val pop = GenPicPopup(requireContext(), options)
        pop.setOnSubmitListener { _, _ ->
            pop.dismiss()
        }
        pop.show(msgEdit)
    }

    /**
     * MAIN mode delivers the event on the main thread, where the dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNeedBuyScoreEvent(event: NeedBuyScoreEvent) {
        if(isDetached) return
        VipDialogUtil.showBuyVipDialog(activity)
    }


    override fun onDestroyView() {
        // The keyboard listener set in initView holds this view's binding.
        activity?.window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is dropped only here, so it outlives the view while the fragment
        // exists; the handler uses activity and not binding.
        EventBus.getDefault().unregister(this)
    }
}
