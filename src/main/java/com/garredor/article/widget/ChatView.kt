/*
 * Implements a chat widget: a RecyclerView of messages driven by ChatMsgAdapter over an in-memory
 * list, plus an input box and a send button. Pressing send builds a ChatMsg from the input and
 * passes it to the send listener. The host then decides whether to show it by calling sendMessage,
 * which clones the message, tags it with a type, appends it, scrolls to it and clears the input.
 * The adapter reads the same list this view mutates, so every add, remove or clear is paired with
 * the matching notify call. Touch-downs on the list and action clicks inside items are forwarded
 * to listeners set by the host.
 */
package com.garredor.article.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.R
import com.garredor.article.adapter.home.ChatMsgAdapter
import com.garredor.article.bean.ChatMsg
import com.bsqlong.zhiying.view.ChatInputFilter
import com.belrelia.common.widget.GsonUtils

/**
 * All three constructors call initView, so every way of creating the view inflates and wires the
 * same children.
 */
class ChatView : LinearLayout {
    private var msgListener: ((ChatMsg) -> Unit)? = null
    private var msgEdit: EditText? = null
    private var onClickChatView: ((View) -> Unit)? = null
    private var onClickActionListener: ((type: Int, title: String, info: ChatMsg, view: SmallActionView) -> Unit)? =
        null

    /**
     * This list instance is the one handed to the adapter, so any change made here must be
     * followed by a notify call.
     */
    private val mList by lazy {
        mutableListOf<ChatMsg>()
    }
    private val adapter by lazy {
        ChatMsgAdapter(context, mList)
    }

    private var listView: RecyclerView? = null
    private var editMessage: RelativeLayout? = null

    private var btnSend: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing true attaches the layout's children directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.chat_view, this, true)
        msgEdit = findViewById(R.id.msg_edit)
        btnSend = findViewById(R.id.msg_btn)
        btnSend?.text = ""
        // Assigning the array replaces any input filters declared in XML with ChatInputFilter
        // alone.
        msgEdit?.filters = arrayOf(ChatInputFilter())

        listView = findViewById(R.id.list_content)
        editMessage = findViewById(R.id.edit_message)
        listView?.adapter = adapter
        // Item action clicks are dropped when no action listener has been set.
        adapter.setOnItemClickListener { type, buttonTag, msg, view ->
            onClickActionListener?.invoke(type, buttonTag, msg, view)
        }
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        listView?.layoutManager = linearLayoutManager
        // Returning false leaves the touch unconsumed, so the list still scrolls and its items
        // still receive the event.
        listView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                onClickChatView?.invoke(this)
            }
            return@setOnTouchListener false
        }
        findViewById<TextView>(R.id.msg_btn)?.setOnClickListener {
            msgListener?.let {
                // Only runs when a send listener is set, and adds nothing to the list itself; the
                // receiver must call sendMessage. Each question is a new message, with the input
                // text in both text fields.
                val info = ChatMsg()
                val text = getMessage()
                info.setMessageText(text)
                info.setMsg(text)
                it.invoke(info)
            }
        }
    }

    val editMessageContainer: RelativeLayout?
        get() = editMessage

    /**
     * 显示或隐藏输入框
     */
    fun editMessageShow(isShow: Boolean) {
        editMessage?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 发送消息
     */
    fun sendMessage(msg: ChatMsg, @ChatMsg.ChatType type: Int) {
        try {
            // The clone, not msg itself, is what gets the type and text and goes into the list.
            val info = (msg.clone() as ChatMsg)
            LogUtils.dTag("xxx", "发送消息: ${GsonUtils.toJson(info)}")
            info.setData(type, msg.getMessageText())
            mList.add(info)
            // The new item's index is size - 1; with 3 existing messages the list grows to 4 and
            // position 3 is inserted and scrolled to.
            adapter.notifyItemInserted(mList.size - 1)
            listView?.scrollToPosition(mList.size - 1)
            msgEdit?.setText("")// 清空输入框
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通过类型去除消息
     */
    fun removeMessage(@ChatMsg.ChatType type: Int) {
        // Only the first message with this type is removed; later messages of the same type stay,
        // and a missing type leaves the index at -1 so nothing happens.
        val info = mList.firstOrNull { it.getType() == type }
        val index = info?.let {
            mList.indexOf(info)
        } ?: -1
        if (index >= 0) {
            mList.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    /**
     * 点击 按钮 后 输入框上方气泡
     */
    fun sendCollectMessage(msg: String, type: Int) {
        try {
            // Unlike sendMessage, this builds a fresh message from a plain string and sets the two
            // flags that sendMessage never sets.
            val info = ChatMsg()
            info.setData(type, msg)
            info.setNFirstShow(true)
            info.setCollect(true)
            mList.add(info)
            adapter.notifyItemInserted(mList.size - 1)
            listView?.scrollToPosition(mList.size - 1)
            msgEdit?.setText("")// 清空输入框
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getMessage(): String {
        // Returns an empty string when the input view was not found in the layout.
        return if (msgEdit != null) msgEdit?.text.toString() else ""
    }

    // 添加发送消息点点击监听
    fun setOnSendMsgListener(listener: (ChatMsg) -> Unit) {
        this.msgListener = listener
    }

    // 添加消息列表按下监听
    fun setOnClickChatViewListener(listener: (View) -> Unit) {
        this.onClickChatView = listener
    }

    fun setOnClickActionListener(listener: (type: Int, title: String, info: ChatMsg, view: SmallActionView) -> Unit) {
        this.onClickActionListener = listener
    }

    fun clearContent() {
        mList.clear()
        // A full refresh is needed because every row is gone at once.
        adapter.notifyDataSetChanged()
    }

    fun setEtMessage(chatContent: String) {
        // Only fills the input box; nothing is sent until the button is pressed.
        msgEdit?.setText(chatContent)
    }
}
