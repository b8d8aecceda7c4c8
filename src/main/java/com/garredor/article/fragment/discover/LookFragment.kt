/*
 * Shows a list of ChildTitleBean entries in a three-column grid and opens the look-detail screen
 * for a tapped entry. getInstance stores the entries in the arguments bundle, and they are read
 * back lazily on first use, so they stay in the arguments when the system recreates the fragment.
 */
package com.garredor.article.fragment.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.garredor.article.ActivityNavigation
import com.garredor.article.adapter.discover.LookAdapter
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentLookBinding
import com.garredor.article.model.ChildTitleBean
import com.garredor.article.util.setOnDebouncedItemClick

class LookFragment : BaseClassicFragment<FragmentLookBinding>() {

    companion object {
        fun getInstance(childTitleBeans: List<ChildTitleBean>?): LookFragment {
            val fragment = LookFragment()
            val bundle = bundleOf()
            // Copied into an ArrayList because putParcelableArrayList takes that type. A null list
            // is stored as null, and submitList then receives null.
            bundle.putParcelableArrayList("childTitleBeans", childTitleBeans?.let { ArrayList(it) })
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * The key must match the one written in getInstance.
     */
    private val childTitleBeans: ArrayList<ChildTitleBean>? by lazy {
        arguments?.getParcelableArrayList("childTitleBeans")
    }

    private val lookAdapter: LookAdapter by lazy { LookAdapter() }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLookBinding {
        return FragmentLookBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        binding.rvContent.layoutManager = GridLayoutManager(context, 3)
        binding.rvContent.adapter = lookAdapter
    }

    private fun initData() {
        lookAdapter.submitList(childTitleBeans)
    }

    private fun initEvent() {
        lookAdapter.setOnDebouncedItemClick { adapter, view, position ->
            if (position < 0 || position >= lookAdapter.items.size) return@setOnDebouncedItemClick
            val childBean = lookAdapter.getItem(position)
            // A missing entry, image URL or id falls back to an empty string and 0.
            ActivityNavigation.startLookDetail(context, childBean?.imgUrl ?: "", childBean?.id ?: 0)
        }
    }
}
