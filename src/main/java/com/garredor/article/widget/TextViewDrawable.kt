/*
 * Builds a compound widget from an inflated image-plus-text layout. When it is created from XML,
 * it reads TextView-style drawable, padding and text attributes to arrange the two views. Only one
 * drawable is ever shown. The init block checks left (falling back to start), then top, then right
 * (falling back to end), then bottom, and the first non-null one decides how image and text are
 * constrained. With no drawable the image is hidden; callers can restyle both children afterwards
 * through textView and imageView.
 */
package com.garredor.article.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.garredor.article.R
import com.garredor.article.databinding.LayoutItemOptionBinding

class TextViewDrawable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent, then attached in init. The children's layout params are cast to
     * ConstraintLayout.LayoutParams below, so the layout's children must carry that type or the
     * cast throws.
     */
    private val binding by lazy { LayoutItemOptionBinding.inflate(LayoutInflater.from(context)) }

    init {
        // Added before the attribute check so the inflated views are present even when the widget
        // is built in code with no attrs.
        addView(binding.root)
        if (attrs != null) {
            var drawableLeft: Drawable? = null
            var drawableTop: Drawable? = null
            var drawableRight: Drawable? = null
            var drawableBottom: Drawable? = null
            // The default gap between image and text is 10dp in pixels, e.g. 30px at density 3;
            // android:drawablePadding overrides it.
            var drawablePadding: Int = SizeUtils.dp2px(10f)
            var text = ""
            val ta =
                context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable, defStyleAttr, 0)
            drawableLeft = ta.getDrawable(R.styleable.TextViewDrawable_android_drawableLeft)

            // An explicit left drawable wins over start; start is only read when left is absent.
            if (drawableLeft == null) {
                drawableLeft = ta.getDrawable(R.styleable.TextViewDrawable_android_drawableStart)
            }
            drawableTop = ta.getDrawable(R.styleable.TextViewDrawable_android_drawableTop)

            drawableRight = ta.getDrawable(R.styleable.TextViewDrawable_android_drawableRight)
            if (drawableRight == null) {
                drawableRight = ta.getDrawable(R.styleable.TextViewDrawable_android_drawableEnd)
            }
            drawableBottom = ta.getDrawable(R.styleable.TextViewDrawable_android_drawableBottom)

            drawablePadding = ta.getDimensionPixelSize(
                R.styleable.TextViewDrawable_android_drawablePadding,
                drawablePadding
            )

            text = ta.getString(R.styleable.TextViewDrawable_android_text) ?: ""

            // The typed array is released here, so every attribute must be read above this point.
            ta.recycle()
            //根据图片所在方向排列图片与文字
            val drawable: Drawable? = when {
                drawableLeft != null -> {
                    // Left: the image is pinned to the parent's top-start, and the text follows it
                    // with the padding as start margin, vertically centred on the image.
                    binding.ivDrawable.layoutParams = (binding.ivDrawable.layoutParams as LayoutParams).apply {
                        topToTop = LayoutParams.PARENT_ID
                        startToStart = LayoutParams.PARENT_ID
                    }
                    binding.tvText.layoutParams = (binding.tvText.layoutParams as LayoutParams).apply {
                        startToEnd = binding.ivDrawable.id
                        topToTop = binding.ivDrawable.id
                        bottomToBottom = binding.ivDrawable.id
                        marginStart = drawablePadding
                    }
                    drawableLeft
                }
                drawableTop != null -> {
                    binding.ivDrawable.layoutParams = (binding.ivDrawable.layoutParams as LayoutParams).apply {
                        topToTop = LayoutParams.PARENT_ID
                        startToStart = LayoutParams.PARENT_ID
                    }
                    // Top: the text sits below the image by the padding and is horizontally
                    // centred on it through matching start and end constraints.
                    binding.tvText.layoutParams = (binding.tvText.layoutParams as LayoutParams).apply {
                        topToBottom = binding.ivDrawable.id
                        topMargin = drawablePadding
                        startToStart = binding.ivDrawable.id
                        endToEnd = binding.ivDrawable.id
                    }
                    drawableTop
                }
                drawableRight != null -> {
                    // Right: the order flips, so the text is pinned to the parent's start and the
                    // image follows the text with the padding as start margin.
                    binding.ivDrawable.layoutParams = (binding.ivDrawable.layoutParams as LayoutParams).apply {
                        topToTop = LayoutParams.PARENT_ID
                        startToEnd = binding.tvText.id
                        marginStart = drawablePadding
                    }
                    binding.tvText.layoutParams = (binding.tvText.layoutParams as LayoutParams).apply {
                        startToStart = LayoutParams.PARENT_ID
                        topToTop = binding.ivDrawable.id
                        bottomToBottom = binding.ivDrawable.id
                    }

                    drawableRight
                }
                drawableBottom != null -> {
                    // Bottom: the text sits at the parent's top and the image below it by the
                    // padding, with the text centred over the image's width.
                    binding.ivDrawable.layoutParams = (binding.ivDrawable.layoutParams as LayoutParams).apply {
                        topToBottom = binding.tvText.id
                        topMargin = drawablePadding
                        startToStart = LayoutParams.PARENT_ID
                    }
                    binding.tvText.layoutParams = (binding.tvText.layoutParams as LayoutParams).apply {
                        topToTop = LayoutParams.PARENT_ID
                        startToStart = binding.ivDrawable.id
                        endToEnd = binding.ivDrawable.id
                    }
                    drawableBottom
                }
                else -> {
                    // No drawable attribute was set, so the image leaves the layout and receives a
                    // null drawable below.
                    binding.ivDrawable.visibility = View.GONE
                    null
                }
            }
            binding.tvText.text = text
            binding.ivDrawable.setImageDrawable(drawable)
        }
    }

    val textView: TextView get() = binding.tvText

    val imageView: ImageView get() = binding.ivDrawable
}
