/*
 * A compound view showing a text label beside a CheckBox whose left drawable acts as a two-state
 * icon. A click on the whole view toggles an internal flag, reports the new value to the listener
 * and swaps in the matching icon. The icons and flag are shared state: setIcon and setCheckedIcon
 * store drawables, and whichever matches the current flag is shown at once, with the other used on
 * a later toggle or setChecked call.
 */
package com.garredor.article.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garredor.article.R;

public class SmallActionView extends LinearLayout {

    /**
     * The state that picks the icon; starts unchecked, so the default icon is the one applied
     * first.
     */
    private boolean mChecked = false;
    private TextView txt;

    private Drawable defaultIcon, checkedIcon;
    private CheckBox checkBox;
    private OnCheckedChangeListener mCheckedChangeListener;

    public SmallActionView(Context context) {
        super(context);
        initView(context);
    }

    public SmallActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.small_action_view, this, true);
        checkBox = findViewById(R.id.img);
        txt = findViewById(R.id.txt);
        // The box is disabled, so it is not the control that toggles; clicks are handled on the
        // root view below.
        checkBox.setEnabled(false);
        // With attachToRoot true, inflate returns this view, so the listener covers the whole
        // widget.
        view.setOnClickListener(v -> {
            // Toggling happens only when a listener is registered; without one, clicks leave the
            // state and icon unchanged.
            if (mCheckedChangeListener != null) {
                // The assignment runs first, so the listener receives the new value, e.g. false
                // becomes true and true is reported.
                mCheckedChangeListener.checked(mChecked = !mChecked);
                if (mChecked) {
                    checkBox.setCompoundDrawables(checkedIcon, null, null, null);
                } else {
                    checkBox.setCompoundDrawables(defaultIcon, null, null, null);
                }
            }
        });
    }

    /**
     * Unlike a click, this also sets the CheckBox's own checked state and does not notify the
     * listener.
     */
    public void setChecked(boolean checked) {
        if (checkBox != null) {
            mChecked = checked;
            checkBox.setChecked(mChecked);
            if (mChecked) {
                checkBox.setCompoundDrawables(checkedIcon, null, null, null);
            } else {
                checkBox.setCompoundDrawables(defaultIcon, null, null, null);
            }
        }
    }

    public void setTextColor(int color) {
        if (txt != null) {
            txt.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        if (txt != null) {
            txt.setTextSize(size);
        }
    }

    public void setText(CharSequence t) {
        if (txt != null) {
            txt.setText(t);
        }
    }

    public void setIcon(int res, int width, int height) {
        if (checkBox != null) {
            defaultIcon = getResources().getDrawable(res);
            // setCompoundDrawables draws using the bounds already on the drawable, so they are set
            // here to the given width and height in pixels.
            defaultIcon.setBounds(0, 0, width, height);
            // Applied now only if it matches the current state; otherwise kept for the next switch
            // to unchecked.
            if (!mChecked) {
                checkBox.setCompoundDrawables(defaultIcon, null, null, null);
            }
        }
    }

    public void setCheckedIcon(int res, int width, int height) {
        if (checkBox != null) {
            checkedIcon = getResources().getDrawable(res);
            checkedIcon.setBounds(0, 0, width, height);
            if (mChecked) {
                checkBox.setCompoundDrawables(checkedIcon, null, null, null);
            }
        }
    }

    public void setCheckedChangeListener(OnCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void checked(boolean checked);
    }

}
