/*
 * Kotlin extensions that cut repeated view code: a click listener wrapped in a debounce listener,
 * visibility setters, moving an EditText cursor, backing a ViewPager2 with a fixed list of
 * fragments, and placing one compound drawable on a TextView. None of them keeps state between
 * calls; each acts only on its receiver. The two ViewPager2.init overloads differ only in whether
 * the adapter uses an activity's or a fragment's fragment manager and lifecycle, and both return
 * the pager so calls can chain.
 */
package com.garredor.article.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * 设置防抖点击监听
 */
fun View.setOnDebounceClickListener(onClickListener:View.OnClickListener){
    // The caller's listener is wrapped, so the debounce logic runs before each click reaches it.
    this.setOnClickListener(OnDebounceClickListener(onClickListener))
}
/**
 * 仅在可见性不同时才设置
 * @param visible View.VISIBLE / View.INVISIBLE / View.GONE
 */
fun View.changeVisible(visible: Int) {
    // Assigning only on change skips a visibility write when the value is already the same.
    if (visibility != visible){
        visibility = visible
    }
}

/**
 * 设置光标位置
 */
fun EditText.adjustCursorToEnd() {
    // The selection index equals the text length, so for "abc" the cursor lands at 3, after the
    // last character.
    val endIndex = this.text.length
    this.setSelection(endIndex)
}

/**
 * view 设置显示
 */
fun View.visible(){
    this.visibility = View.VISIBLE
}
/**
 * view 设置隐藏
 */
fun View.invisible(){
    this.visibility = View.INVISIBLE
}
/**
 * view 根据 flag 显示或隐藏(GONE)
 */
fun View.visibleOrGone(flag: Boolean) {
    this.visibility =
        if (flag)
            View.VISIBLE
        else
            View.GONE

}
/**
 * view 根据 flag 显示或隐藏(INVISIBLE)
 */
fun View.visibleOrInvisible(flag: Boolean) {
    this.visibility =
        if (flag)
            View.VISIBLE
        else
            View.INVISIBLE

}

/**
 * view 设置隐藏
 */
fun View.gone(){
    this.visibility = View.GONE
}

fun ViewPager2.init(
    fragmentActivity: FragmentActivity,
    fragments: List<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.apply {
        this.isUserInputEnabled = isUserInputEnabled
        // This keeps every page alive off screen, so the list must not be empty: ViewPager2
        // rejects a limit of 0.
        offscreenPageLimit = fragments.size
        // This adapter is tied to the activity's support fragment manager and lifecycle.
        adapter = object : FragmentStateAdapter(
            fragmentActivity.supportFragmentManager,
            fragmentActivity.lifecycle
        ) {
            override fun createFragment(position: Int): Fragment {
                // The adapter hands back the given fragment instances by index instead of creating
                // new ones.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
    }
    return this
}

fun ViewPager2.init(
    fragment: Fragment,
    fragments: List<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.apply {
        this.isUserInputEnabled = isUserInputEnabled
        offscreenPageLimit = fragments.size
        // The Fragment constructor ties the adapter to that fragment's child fragment manager and
        // its lifecycle.
        adapter = object : FragmentStateAdapter(
            fragment
        ) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
    }
    return this
}

fun TextView.setCompoundDrawable(drawableOrientation: Int, drawable: Drawable?) {

    when (drawable) {
        null -> {
            // A null drawable clears all four sides, whatever the orientation.
            this.setCompoundDrawables(null, null, null, null)
        }
        else -> {
            //这一步必须要调用drawable.setBounds()，否则图片不会显示出来
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // The codes are 1 left, 2 top, 3 right and 4 bottom; any other value falls back to
            // top.
            when (drawableOrientation) {
                // 四周
                1 -> {
                    //左
                    this.setCompoundDrawables(drawable, null, null, null)
                }
                2 -> {
                    //上
                    this.setCompoundDrawables(null, drawable, null, null)
                }
                3 -> {
                    //右
                    this.setCompoundDrawables(null, null, drawable, null)
                }
                4 -> {
                    //下
                    this.setCompoundDrawables(null, null, null, drawable)
                }
                else -> {
                    //上
                    this.setCompoundDrawables(null, drawable, null, null)
                }
            }
        }
    }

}
