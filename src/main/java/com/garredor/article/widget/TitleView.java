/*
 * A title bar that inflates its own layout. Each constructor reads the styled attributes into
 * fields, inflates the children and looks them up, applies the text and colors, and wires clicks
 * on the back button and the right-hand text to listeners that are read at click time. Public
 * setters can later change the title text, its size and color, and the back icon, or reveal the
 * right-hand area.
 */
package com.garredor.article.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garredor.article.R;

public class TitleView extends LinearLayout {
    private RelativeLayout backBtn;
    private TextView name;
    private ImageView icBack;
    private LinearLayout settings;
    private String title, rightText;
    private int titleColor, backButtonColor, rightTextColor;
    private OnBackListener onBackListener;
    private OnSettingsListener onSettingsListener;
    private TextView settingTxt;

    /**
     * Passing null attributes leaves every value to the fallback given to the getters: black
     * colors and no texts.
     */
    public TitleView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The values are copied into fields before recycle, because a recycled TypedArray cannot
        // be read again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        title = typedArray.getString(R.styleable.TitleView_title);
        titleColor = typedArray.getColor(R.styleable.TitleView_title_color, Color.BLACK);
        rightText = typedArray.getString(R.styleable.TitleView_right_text);
        backButtonColor = typedArray.getColor(R.styleable.TitleView_back_button_color, Color.BLACK);
        rightTextColor = typedArray.getColor(R.styleable.TitleView_right_text_color, Color.BLACK);
        typedArray.recycle();

        // Passing true attaches the inflated layout to this LinearLayout, which is what lets the
        // findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.title_view, this, true);
        backBtn = findViewById(R.id.back_btn);
        name = findViewById(R.id.name);
        icBack = findViewById(R.id.ic_back);
        settings = findViewById(R.id.settings);
        settingTxt = findViewById(R.id.setting_txt);

        // The right-hand area appears only when right_text is non-empty. For example,
        // right_text="Save" shows "Save" in rightTextColor, while a missing or empty value hides
        // the area with GONE so it takes no space.
        if (TextUtils.isEmpty(rightText)) {
            settings.setVisibility(GONE);
        } else {
            settings.setVisibility(VISIBLE);
            settingTxt.setText(rightText);
            settingTxt.setTextColor(rightTextColor);
        }
        // The title is overwritten only when the attribute is given, so otherwise the layout's own
        // text stays; the color is applied in both cases.
        if (!TextUtils.isEmpty(title)) {
            name.setText(title);
        }
        name.setTextColor(titleColor);

        icBack.setImageTintList(ColorStateList.valueOf(backButtonColor));

        // Only the text view is clickable, not its container. A listener set after construction is
        // still used, and with no listener a click does nothing.
        settingTxt.setOnClickListener(v -> {
            if (onSettingsListener != null) {
                onSettingsListener.onSettings();
            }
        });

        backBtn.setOnClickListener(v -> {
            if (onBackListener != null) {
                onBackListener.back();
            }
        });

    }

    /**
     * This only changes visibility; without right_text, settingTxt keeps whatever text the layout
     * gives it.
     */
    public void showSettings() {
        settings.setVisibility(VISIBLE);
    }

    public void setTextColor(int color) {
        if (name != null) {
            name.setTextColor(color);
        }
    }

    /**
     * TextView.setTextSize(float) takes the size in scaled pixels.
     */
    public void setTextSize(float size) {
        if (name != null) {
            name.setTextSize(size);
        }
    }

    public void setText(CharSequence t) {
        if (name != null) {
            name.setText(t);
        }
    }

    /**
     * The tint from back_button_color stays on the ImageView, so the new image is tinted too.
     */
    public void setIcon(int res) {
        if (icBack != null) {
            icBack.setImageResource(res);
        }
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setOnSettingsListener(OnSettingsListener onSettingsListener) {
        this.onSettingsListener = onSettingsListener;
    }

    public interface OnBackListener {
        void back();
    }

    public interface OnSettingsListener {
        void onSettings();
    }
}
