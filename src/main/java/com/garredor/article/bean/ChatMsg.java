/*
 * Holds the state of one chat row as a plain bean: what it shows, its type, whether it was fully
 * typed out and whether it is collected. The list can copy a row with clone.
 */
package com.garredor.article.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One chat row. type picks the row layout (see ChatType); msg is the text or picture url the row
 * shows, messageText the text as typed or as the server returned it.
 */
public class ChatMsg implements Cloneable {

    /**
     * 0 system, 1 received text, 2 sent text, 3 received picture, 4 sent picture, 5 sending,
     * 6 receiving.
     */
    @IntDef({0, 1, 2, 3, 4, 5, 6})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType {
    }

    private String msg;
    private String messageText;
    @ChatType
    private int type;
    /**
     * True once the typing effect has shown the whole message.
     */
    private boolean nFirstShow;
    private boolean collect;

    /**
     * Fields start as null, 0 and false until setData or the setters fill them.
     */
    public ChatMsg() {
    }

    /**
     * Sets the row type and the text the row shows.
     */
    public void setData(@ChatType int type, String msg) {
        // Sets both fields together and leaves messageText as it was.
        this.type = type;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    @ChatType
    public int getType() {
        return type;
    }

    public void setType(@ChatType int type) {
        this.type = type;
    }

    /**
     * Read through isFirstShow and written through setNFirstShow; false until set.
     */
    public boolean isFirstShow() {
        return nFirstShow;
    }

    public void setNFirstShow(boolean nFirstShow) {
        this.nFirstShow = nFirstShow;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Object.clone copies field by field; the fields are strings and primitives, so setters on the
     * copy leave the original alone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
