/*
 * Shows labels as a two-row, single-selection grid. Items alternate between llFirst (even indices)
 * and llSecond (odd indices), so item n sits in row n % 2 at column n / 2. selectedPosition
 * records the chosen index. On a click, the view at the old position is found from that row and
 * column and deselected, the clicked view is marked, the listener is called and the new index is
 * stored. Both setData overloads clear the two rows before rebuilding them. One overload builds
 * from a TitleBean's children and restores its remembered child, and the other builds from a list
 * of TitleBean and selects the first item.
 */
package com.garredor.article.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garredor.article.R
import com.garredor.article.databinding.ItemSecondClassBinding
import com.garredor.article.databinding.LayoutSecondClassBinding
import com.garredor.article.model.SecondClassData
import com.garredor.article.model.TitleBean
import com.garredor.article.util.OnDebounceClickListener

class SecondClassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        // The layout is inflated without a parent and attached to this view in init.
        LayoutSecondClassBinding.inflate(LayoutInflater.from(context))
    }

    private var onItemClickListener: ((view: View, titleBean: SecondClassData) -> Unit)? = null

    init {
        addView(binding.root)
    }

    fun setOnItemClickListener(onItemClickListener: (view: View, titleBean: SecondClassData) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * This is an index into whichever list the last setData call built, and every click handler
     * created there reads and updates it.
     */
    private var selectedPosition = 0

    fun setData(titleBean: TitleBean?) {
        binding.llFirst.removeAllViews()
        binding.llSecond.removeAllViews()
        titleBean?.let {
            titleBean.child?.let {
                // The title's remembered child is preselected, else the first item.
                val selectedIndex = it.indexOf(titleBean.selectedChild).coerceAtLeast(0)
                for ((index, bean) in it.withIndex()) {
                    // This local binding shadows the container's binding, so this.binding is used
                    // for the two rows and binding for the item.
                    val binding = ItemSecondClassBinding.inflate(LayoutInflater.from(context))
                    binding.tvContent.text = bean.dictLabel
                    // With an empty or null list, selectedPosition keeps its earlier value.
                    if (index == selectedIndex) {
                        selectedPosition = index
                        binding.tvContent.isSelected = true
                    }
                    binding.tvContent.setOnClickListener(OnDebounceClickListener {
                        // Clicking the item that is already selected does nothing and does not
                        // call the listener.
                        if (selectedPosition != index) {
                            // The old item's column is selectedPosition / 2 and its row is
                            // selectedPosition % 2; for example, 5 gives column 2 of llSecond.
                            val i = selectedPosition / 2
                            if (selectedPosition % 2 == 0) {
                                if (this.binding.llFirst.childCount >= i) {
                                    this.binding.llFirst.getChildAt(i).findViewById<TextView>(R.id.tvContent)?.isSelected =  false
                                }
                            } else {
                                if (this.binding.llSecond.childCount >= i) {
                                    this.binding.llSecond.getChildAt(i).findViewById<TextView>(R.id.tvContent)?.isSelected =  false
                                }
                            }
                            binding.tvContent.isSelected = true
                            // it is the view the click handler received, and bean is the label
                            // behind it.
                            onItemClickListener?.invoke(it, bean)
                            selectedPosition = index
                        }
                    })
                    // Even indices go to the first row and odd indices to the second, which is the
                    // layout the deselect step above depends on.
                    if (index % 2 == 0) {
                        this.binding.llFirst.addView(binding.root)
                    } else {
                        this.binding.llSecond.addView(binding.root)
                    }
                }
            }
        }
    }

    fun setData(titleBeanList: List<TitleBean>?) {
        binding.llFirst.removeAllViews()
        binding.llSecond.removeAllViews()
        titleBeanList?.let {
            for ((index, bean) in it.withIndex()) {
                val binding = ItemSecondClassBinding.inflate(LayoutInflater.from(context))
                // This overload always starts with index 0 selected and ignores any remembered
                // choice.
                if (index == 0) {
                    selectedPosition = 0
                    binding.tvContent.isSelected =  true
                }
                binding.tvContent.text = bean.dictLabel
                binding.tvContent.setOnClickListener(OnDebounceClickListener {
                    if (selectedPosition != index) {
                        val i = selectedPosition / 2
                        if (selectedPosition % 2 == 0) {
                            if (this.binding.llFirst.childCount >= i) {
                                this.binding.llFirst.getChildAt(i).findViewById<TextView>(R.id.tvContent)
                                    ?.isSelected =  false
                            }
                        } else {
                            if (this.binding.llSecond.childCount >= i) {
                                this.binding.llSecond.getChildAt(i).findViewById<TextView>(R.id.tvContent)
                                    ?.isSelected =  false
                            }
                        }
                        binding.tvContent.isSelected =  true
                        onItemClickListener?.invoke(it, bean)
                        selectedPosition = index
                    }
                })
                if (index % 2 == 0) {
                    this.binding.llFirst.addView(binding.root)
                } else {
                    this.binding.llSecond.addView(binding.root)
                }
            }
        }
    }
}
