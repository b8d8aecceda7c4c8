/*
 * Holds the two strings and four ints for one popup entry as a mutable bean. The constructors fill
 * some or all of the fields, and the getters and setters read or replace each field on its own,
 * with no checks and no derived values.
 */
package com.garredor.article.bean;

public class PopupItem {

    private String title;
    private String describe;
    private int icNext;
    private int styleBg;

    private int titleColor;
    private int describeColor;

    /**
     * Leaves title and describe null and all four ints at 0 until the setters are called.
     */
    public PopupItem() {
    }

    /**
     * Sets only the two strings, icNext and styleBg. titleColor and describeColor keep the int
     * default 0, so their getters return 0 unless the six-argument form or the setters are used.
     */
    public PopupItem(String title, String describe, int icNext, int styleBg) {
        this.title = title;
        this.describe = describe;
        this.icNext = icNext;
        this.styleBg = styleBg;
    }

    public PopupItem(String title, String describe, int icNext, int styleBg, int titleColor, int describeColor) {
        this.title = title;
        this.describe = describe;
        this.icNext = icNext;
        this.styleBg = styleBg;
        this.titleColor = titleColor;
        this.describeColor = describeColor;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIcNext() {
        return icNext;
    }

    public int getStyleBg() {
        return styleBg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIcNext(int icNext) {
        this.icNext = icNext;
    }

    public void setStyleBg(int styleBg) {
        this.styleBg = styleBg;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescribeColor() {
        return describeColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescribeColor(int describeColor) {
        this.describeColor = describeColor;
    }
}
