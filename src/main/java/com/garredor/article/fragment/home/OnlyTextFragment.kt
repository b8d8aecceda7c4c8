/*
 * Shows a vertical list of text articles for one category id passed in the fragment arguments.
 * getInstance stores the id; once the view exists, the list gets its adapter, then a coroutine
 * tied to the view sets the view model's article type and hands each list value the view model
 * emits to the adapter.
 */
package com.garredor.article.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garredor.article.adapter.home.OnlyTextAdapter
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentOnlyTextBinding
import com.garredor.article.viewModel.ArticleViewModel
import kotlinx.coroutines.launch

/**
 * 纯文本Fragment
 */
class OnlyTextFragment : BaseClassicFragment<FragmentOnlyTextBinding>() {
    companion object {
        /**
         * Store the id in a Bundle so it can be read back through arguments after the fragment is
         * created.
         */
        fun getInstance(childTitleBeanId: Int): OnlyTextFragment {
            val targetFragment = OnlyTextFragment()
            targetFragment.arguments = Bundle().apply {
                putInt("childTitleBeanId", childTitleBeanId)
            }
            return targetFragment
        }
    }
    private val articleViewModel = ArticleViewModel()
    /**
     * Read once on first use; yields 0 when no arguments were set.
     */
    private val childTitleBeanId by lazy {
        arguments?.getInt("childTitleBeanId") ?: 0
    }
    /**
     * Lazy because requireActivity only works once the fragment is attached; first used in
     * initView.
     */
    private val onlyTextAdapter by lazy {
        OnlyTextAdapter(requireActivity())
    }
    override fun createViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentOnlyTextBinding {
        return FragmentOnlyTextBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        binding.rvContent.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        binding.rvContent.adapter = onlyTextAdapter
    }

    private fun initData() {
        // This scope is cancelled when the view is destroyed, which stops the collection below.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { updateUI() }
        }
    }

    private suspend fun updateUI() {
        articleViewModel.setArticleType(childTitleBeanId)
        articleViewModel.getArticleList().collect {
            onlyTextAdapter.submitData(it)
        }
    }

    private fun initEvent() {

    }
}
