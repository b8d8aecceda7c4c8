/*
 * A compound view that inflates a message-edit layout into itself and, when its button is clicked,
 * passes the field's current text to a registered listener. Callers can also read the text
 * directly or get the edit field for their own handling.
 */
package com.garredor.article.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.garredor.article.R;

public class SendMessageView extends RelativeLayout {

    private EditText msgEdit;
    private OnSendMsgListener msgListener;

    public SendMessageView(Context context) {
        super(context);
        initView(context);
    }

    public SendMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view means the ids looked up below resolve within the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.edit_message, this, true);
        msgEdit = findViewById(R.id.msg_edit);
        // With no listener set a click does nothing, and the text is never cleared after sending.
        findViewById(R.id.msg_btn).setOnClickListener(v -> {
            if (msgListener != null) {
                msgListener.send(getMessage());
            }
        });
    }

    public CharSequence getMessage() {
        // Falls back to an empty string when no view with the edit id was found.
        if (msgEdit != null) {
            return msgEdit.getText().toString();
        }
        return "";
    }

    public View getEditView() {
        return msgEdit;
    }

    public void setOnSendMsgListener(OnSendMsgListener listener) {
        msgListener = listener;
    }

    public interface OnSendMsgListener {
        void send(CharSequence msg);
    }

}
