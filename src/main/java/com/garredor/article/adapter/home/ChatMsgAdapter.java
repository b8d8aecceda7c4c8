/*
 * Feeds a RecyclerView chat list from a list of ChatMsg. Each message's integer type picks one of
 * seven row layouts, and the row gets text, an image or a fixed status line. onBindViewHolder
 * sends each holder to a bind helper chosen by its class. Received text and system rows reveal
 * their text one character at a time with a CountDownTimer, until the message's first-show flag is
 * set; after that, rebinds show the text whole. Picture rows load the message text as an image
 * through Glide, and button taps on received rows go to one optional listener with an int action
 * code.
 */
package com.garredor.article.adapter.home;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garredor.article.R;
import com.garredor.article.bean.ChatMsg;
import com.garredor.article.util.RoundCorner;
import com.garredor.article.widget.SmallActionView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Held by reference, not copied: the constructor, setData and getData all share the caller's
     * list, so the caller's edits appear on the next bind. May be null; getItemCount and
     * getNewData treat null as an empty list.
     */
    private List<ChatMsg> mList;

    /**
     * Optional. Each click handler reads it at tap time, so a listener set after rows are bound
     * still receives taps.
     */
    private OnItemClickListener onItemClickListener;

    public ChatMsgAdapter(Context mContext, List<ChatMsg> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * type is the action code (1 copy, 3 generate picture, 4 download picture), buttonTag is the
     * button's label, and v is the tapped button, passed so the caller can update it.
     */
    public interface OnItemClickListener {
        void itemClick(int type, String buttonTag, ChatMsg data, SmallActionView v);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType comes from ChatMsg.getType() via getItemViewType: 0 system, 1 received text, 2
        // sent text, 3 received picture, 4 sent picture, 5 sending placeholder, 6 receiving
        // placeholder.
        switch (viewType) {
            case 0:
                return new SystemHolder(LayoutInflater.from(mContext).inflate(R.layout.system_msg, viewGroup, false));
            case 1:
                return new ReceiveTextHolder(LayoutInflater.from(mContext).inflate(R.layout.receive_msg, viewGroup, false));
            case 2:
                return new SendTextHolder(LayoutInflater.from(mContext).inflate(R.layout.send_msg, viewGroup, false));
            case 3:
                return new ReceivePicHolder(LayoutInflater.from(mContext).inflate(R.layout.receive_pic, viewGroup, false));
            case 4:
                return new SendPicHolder(LayoutInflater.from(mContext).inflate(R.layout.send_pic, viewGroup, false));
            case 5:
                return new SendMsgingHolder(LayoutInflater.from(mContext).inflate(R.layout.sending_msg, viewGroup, false));
            case 6:
                return new ReceivingHolder(LayoutInflater.from(mContext).inflate(R.layout.receiving_msg, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // Dispatches on holder class. The holder classes do not extend one another, so the order
        // of these checks does not matter; rows are read through the holder's own position rather
        // than i.
        if (viewHolder instanceof SendMsgingHolder) {
            bindSendingMsg(viewHolder);
        } else if (viewHolder instanceof ReceivingHolder) {
            bindReceivingMsg(viewHolder);
        } else if (viewHolder instanceof SystemHolder) {
            bindSystemMsg(viewHolder, i);
        } else if (viewHolder instanceof ReceiveTextHolder) {
            bindReceiveTextMsg(viewHolder, i);
        } else if (viewHolder instanceof ReceivePicHolder) {
            bindReceivePicMsg(viewHolder, i);
        } else if (viewHolder instanceof SendTextHolder) {
            ((SendTextHolder) viewHolder).msg.setText(mList.get(viewHolder.getAdapterPosition()).getMsg());
        } else if (viewHolder instanceof SendPicHolder) {
            // For picture rows the message text is the image address handed to Glide.
            showImage(((SendPicHolder) viewHolder).pic, mList.get(viewHolder.getAdapterPosition()).getMsg());
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    /**
     * Swaps the list reference and redraws every row. Messages whose first-show flag is already
     * set show full text at once instead of replaying the typewriter.
     */
    public void setData(List<ChatMsg> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    public List<ChatMsg> getData() {
        return this.mList;
    }

    /**
     * Returns the last message, or null when the list is null or empty.
     */
    public ChatMsg getNewData() {
        ChatMsg item = null;

        if (null != mList && mList.size() != 0) {
            item = mList.get(mList.size() - 1);
        }
        return item;
    }

    class SystemHolder extends RecyclerView.ViewHolder {
        private TextView msg;

        /**
         * Timer from this row's last bind, kept so the next bind can cancel it.
         */
        private CountDownTimer typing;

        private ImageView ic_head;

        public SystemHolder(@NonNull View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.msg);
            ic_head = itemView.findViewById(R.id.ic_head);
        }
    }

    class SendTextHolder extends RecyclerView.ViewHolder {
        private TextView msg;

        private ImageView ic_head;

        public SendTextHolder(@NonNull View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.msg);
            ic_head = itemView.findViewById(R.id.ic_head);
        }
    }

    class SendPicHolder extends RecyclerView.ViewHolder {
        private ImageView pic;

        private ImageView ic_head;

        public SendPicHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            ic_head = itemView.findViewById(R.id.ic_head);
        }
    }

    class SendMsgingHolder extends RecyclerView.ViewHolder {
        private TextView msg;

        private ImageView ic_head;

        public SendMsgingHolder(@NonNull View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.msg);
            ic_head = itemView.findViewById(R.id.ic_head);
        }
    }

    class ReceivingHolder extends RecyclerView.ViewHolder {
        private TextView msg;

        private ImageView ic_head;

        public ReceivingHolder(@NonNull View itemView) {
            super(itemView);

            msg = itemView.findViewById(R.id.msg);
            ic_head = itemView.findViewById(R.id.ic_head);
        }
    }

    class ReceiveTextHolder extends RecyclerView.ViewHolder {
        private TextView msg;

        private CountDownTimer typing;

        private ImageView ic_head;

        private SmallActionView copyBtn;

        private SmallActionView genPicBtn;

        public ReceiveTextHolder(@NonNull View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.msg);
            ic_head = itemView.findViewById(R.id.ic_head);
            copyBtn = itemView.findViewById(R.id.copy_btn);
            genPicBtn = itemView.findViewById(R.id.gen_pic_btn);
        }
    }

    class ReceivePicHolder extends RecyclerView.ViewHolder {
        private ImageView pic;

        private SmallActionView downloadBtn;

        public ReceivePicHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            downloadBtn = itemView.findViewById(R.id.download_btn);
        }
    }

    private void bindReceivePicMsg(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ReceivePicHolder) viewHolder).downloadBtn.setText("下载图");
        ((ReceivePicHolder) viewHolder).downloadBtn.setIcon(R.mipmap.ic_pic, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
        ((ReceivePicHolder) viewHolder).downloadBtn.setVisibility(View.VISIBLE);
        ((ReceivePicHolder) viewHolder).downloadBtn.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The message is looked up at tap time, so it matches the row's current position
                // rather than the one it had when bound.
                onItemClickListener.itemClick(4, "下载图", mList.get(viewHolder.getAdapterPosition()), ((ReceivePicHolder) viewHolder).downloadBtn);
            }
        });
        showImage(((ReceivePicHolder) viewHolder).pic, mList.get(viewHolder.getAdapterPosition()).getMsg());

    }

    private void bindReceiveTextMsg(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((ReceiveTextHolder) viewHolder).copyBtn.setText("复制");
        ((ReceiveTextHolder) viewHolder).copyBtn.setIcon(R.mipmap.ic_copy, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
        ((ReceiveTextHolder) viewHolder).copyBtn.setVisibility(View.VISIBLE);
        ((ReceiveTextHolder) viewHolder).copyBtn.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(1, "复制", mList.get(viewHolder.getAdapterPosition()), ((ReceiveTextHolder) viewHolder).copyBtn);
            }
        });

        ((ReceiveTextHolder) viewHolder).genPicBtn.setText("生成图");
        ((ReceiveTextHolder) viewHolder).genPicBtn.setIcon(R.mipmap.ic_pic, SizeUtils.dp2px(25), SizeUtils.dp2px(25));
        ((ReceiveTextHolder) viewHolder).genPicBtn.setVisibility(View.GONE);
        ((ReceiveTextHolder) viewHolder).genPicBtn.setOnClickListener(v -> {
            // This button is set to GONE above, so the listener stays attached but the button is
            // not shown.
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(3, "生成图", mList.get(viewHolder.getAdapterPosition()), ((ReceiveTextHolder) viewHolder).genPicBtn);
            }
        });
        // isFirstShow false means the typewriter run hasn't finished. Once it ends the flag is
        // set, and later binds show the full text at once. A run left from the row's earlier
        // message stops here, and the run ends on the message it started for.
        if (((ReceiveTextHolder) viewHolder).typing != null) ((ReceiveTextHolder) viewHolder).typing.cancel();
        // Read through getLayoutPosition here, while the other helpers use getAdapterPosition.
        ChatMsg chatMsg = mList.get(viewHolder.getLayoutPosition());
        if (!chatMsg.isFirstShow()) {
            // Typewriter effect: reveal the message one character per tick
            String[] words = chatMsg.getMsg() != null
                    ? chatMsg.getMsg().split("") : new String[0];
            // buffer and num are created once per bind and shared by every tick, so each tick
            // appends to the same growing text.
            StringBuffer buffer = new StringBuffer();
            MyNum num = new MyNum();
            // The duration is 50 ms per character with one tick every 50 ms: a 3-character message
            // runs 150 ms, with ticks near 0, 50 and 100 ms. A null or empty message gives a zero
            // duration, and CountDownTimer.start then calls onFinish at once.
            num.num = 0;
            ((ReceiveTextHolder) viewHolder).typing = new CountDownTimer(words.length * 50, 50) {
                @Override
                public void onTick(long l) {
                    try {
                        // Keeps the index inside the array if the timer delivers more ticks than
                        // there are characters.
                        if (num.num >= words.length) num.num = words.length - 1;
                        buffer.append(words[num.num]);

                        if (num.num < words.length) {
                            num.num++;
                        } else {
                            num.num = words.length;
                        }
                        if (viewHolder != null && ((ReceiveTextHolder) viewHolder).msg != null) {
                            ((ReceiveTextHolder) viewHolder).msg.setText(buffer);
                        }
                    } catch (Exception e) {
                        // An exception in one tick is only logged; later ticks and onFinish still
                        // run.
                        LogUtils.eTag(e.toString());
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // onFinish sets the exact message text whatever the ticks built, since
                        // CountDownTimer can skip ticks when the main thread is busy.
                        if (viewHolder != null && ((ReceiveTextHolder) viewHolder).msg != null) {
                            ((ReceiveTextHolder) viewHolder).msg.setText(chatMsg.getMsg());
                            // The flag is set only when the view exists; otherwise the next bind
                            // plays the effect again.
                            chatMsg.setNFirstShow(true);
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(e.toString());
                    }
                }
            }.start();
        } else {
            ((ReceiveTextHolder) viewHolder).msg.setText(mList.get(viewHolder.getAdapterPosition()).getMsg());
        }
    }

    /**
     * Placeholder row shown while a reply is awaited; the text is fixed and nothing from the
     * message is read.
     */
    private void bindReceivingMsg(@NonNull RecyclerView.ViewHolder viewHolder) {
        ((ReceivingHolder) viewHolder).msg.setText("小智正在思考中。。。");
    }

    /**
     * Placeholder row for a message being sent, also with fixed text.
     */
    private void bindSendingMsg(@NonNull RecyclerView.ViewHolder viewHolder) {
        ((SendMsgingHolder) viewHolder).msg.setText("消息发送中...");
    }

    private void bindSystemMsg(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Same typewriter run as bindReceiveTextMsg, with the position read through
        // getAdapterPosition at bind time.
        if (((SystemHolder) viewHolder).typing != null) ((SystemHolder) viewHolder).typing.cancel();
        ChatMsg chatMsg = mList.get(viewHolder.getAdapterPosition());
        if (!chatMsg.isFirstShow()) {
            // Typewriter effect: reveal the message one character per tick
            String[] words = chatMsg.getMsg() != null
                    ? chatMsg.getMsg().split("") : new String[0];
            StringBuffer buffer = new StringBuffer();
            MyNum num = new MyNum();
            num.num = 0;
            ((SystemHolder) viewHolder).typing = new CountDownTimer(words.length * 50, 50) {
                @Override
                public void onTick(long l) {
                    // These tick and finish bodies have no try/catch, unlike the received-text
                    // version.
                    if (num.num >= words.length) num.num = words.length - 1;
                    buffer.append(words[num.num]);


                    if (num.num < words.length) {
                        num.num++;
                    } else {
                        num.num = words.length;
                    }
                    ((SystemHolder) viewHolder).msg.setText(buffer);

                }

                @Override
                public void onFinish() {
                    ((SystemHolder) viewHolder).msg.setText(chatMsg.getMsg());
                    chatMsg.setNFirstShow(true);
                }
            }.start();
        } else {
            ((SystemHolder) viewHolder).msg.setText(chatMsg.getMsg());
        }
    }

    /**
     * Mutable box for the tick index. The anonymous timer can capture only effectively final
     * locals, so the counter it advances has to live in an object.
     */
    class MyNum {
        public Integer num;
    }

    /**
     * Loads url as a bitmap into imageView. Every result is disk-cached, scaled to fit, then given
     * rounded corners of radius 10. The picture icon shows while loading and on failure, and there
     * is no fade-in.
     */
    private void showImage(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().transform(new RoundCorner(10f))
                .error(R.mipmap.ic_pic)
                .placeholder(R.mipmap.ic_pic)
                .dontAnimate();
        // Glide scopes the request to mContext rather than to the view.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
