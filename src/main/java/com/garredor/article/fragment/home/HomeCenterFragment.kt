/*
 * Hosts a second-level category bar and swaps a content fragment beneath it in flContent.
 * getInstance places a TitleBean in the arguments; onViewCreated gives it to secondClassView,
 * registers a tap listener and shows the first child at once. Each later tap replaces the content
 * with the fragment for the tapped child, and which fragment type is used depends on the parent
 * title's id.
 */
package com.garredor.article.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.garredor.article.R
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentHomeCenterBinding
import com.garredor.article.model.SecondClassData
import com.garredor.article.model.TitleBean
import com.garredor.article.util.FragmentHelper

class HomeCenterFragment : BaseClassicFragment<FragmentHomeCenterBinding>() {
    companion object {
        fun getInstance(titleBean: TitleBean? = null): HomeCenterFragment {
            val fragment = HomeCenterFragment()
            fragment.arguments = bundleOf("titleBean" to titleBean)
            return fragment
        }
    }

    private val titleBean by lazy { arguments?.getSerializable("titleBean") as? TitleBean }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentHomeCenterBinding {
        return FragmentHomeCenterBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no title or no children the view stays empty and no listener is registered.
        if (titleBean == null) {
            return
        }
        if (titleBean?.child.isNullOrEmpty()) {
            return
        }
        binding.secondClassView.setData(titleBean)
        binding.secondClassView.setOnItemClickListener { _, childTitleBean ->
            changeFragment(childTitleBean)
        }
        // Index 0 is always present here because an empty child list returned above.
        changeFragment(titleBean?.child?.get(0))
    }

    private fun changeFragment(childTitleBean: SecondClassData?) {
        // A parent id of 188 shows PicTextFragment, any other id shows OnlyTextFragment; a null
        // child or child id is passed as 0.
        if (titleBean?.id == 188) {
            FragmentHelper.showFragment(childFragmentManager, R.id.flContent, PicTextFragment.getInstance(childTitleBean?.id ?: 0))
        } else {
            FragmentHelper.showFragment(childFragmentManager, R.id.flContent, OnlyTextFragment.getInstance(childTitleBean?.id ?: 0))
        }
    }
}
