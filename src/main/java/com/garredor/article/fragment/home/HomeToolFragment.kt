/*
 * Shows a horizontal list of top-level categories loaded for one fixed key, a second-level
 * selector for the chosen category, and a content fragment for the chosen pair. Data loaded by
 * HomeViewModel selects the first category and its first child, and clicks on either level update
 * the selection and call changeFragment. The selected child is stored on each TitleBean, so
 * returning to a category restores its earlier child.
 */
package com.garredor.article.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.adapter.FirstClassAdapter
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentHomeToolBinding
import com.garredor.article.model.SecondClassData
import com.garredor.article.model.TitleBean
import com.garredor.article.util.FragmentHelper
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.setOnDebouncedItemClick
import com.garredor.article.viewModel.HomeViewModel

class HomeToolFragment : BaseClassicFragment<FragmentHomeToolBinding>() {
    /**
     * Created directly with the fragment, so it lives and dies with this fragment instance.
     */
    private val homeViewModel = HomeViewModel()
    companion object {
        fun getInstance(): HomeToolFragment {
            return HomeToolFragment()
        }
    }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentHomeToolBinding.inflate(layoutInflater)

    private val firstClassAdapter: FirstClassAdapter by lazy {
        FirstClassAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        binding.rvClassicFirst.run {
            layoutManager = LinearLayoutManager(this@HomeToolFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = firstClassAdapter
        }
    }

    private fun initData() {
        homeViewModel.getTitleListData("hairpin")
        // Observing after the request still gets the result, since LiveData delivers its latest
        // value once the view lifecycle is active.
        homeViewModel.originTitles.observe(viewLifecycleOwner){
            firstClassAdapter.submitList(it)
            // The adapter is cleared before this early return, so a null or empty result leaves an
            // empty list and keeps the current content fragment.
            if (it == null || it.isEmpty()) return@observe
            firstClassAdapter.setSelectedPos(0)
            binding.secondClassView.setData(it[0])
            if (it[0].child.isNullOrEmpty().not()) {
                // On each new list, the first child is stored as the default for the selected
                // category, replacing any earlier choice.
                firstClassAdapter.selectedItem?.selectedChild = it[0].child!![0]
            }
            changeFragment(firstClassAdapter.selectedItem, firstClassAdapter.selectedItem?.selectedChild)
        }
    }

    private fun initEvent() {
        firstClassAdapter.setOnDebouncedItemClick { _, _, pos ->
            if (pos in 0 until firstClassAdapter.items.size) {
                val titleBean = firstClassAdapter.items[pos]
                firstClassAdapter.setSelectedPos(pos)
                binding.secondClassView.setData(titleBean)
                // A child picked earlier is kept. Only a category with no stored choice defaults
                // to its first child.
                if (titleBean.selectedChild == null && titleBean.child.isNullOrEmpty().not()) {
                    titleBean.selectedChild = titleBean.child!![0]
                }
                changeFragment(firstClassAdapter.selectedItem, firstClassAdapter.selectedItem?.selectedChild)
            }
        }
        binding.secondClassView.setOnItemClickListener {
            _, secondClassInfo ->
            firstClassAdapter.selectedItem?.selectedChild = firstClassAdapter.selectedItem?.child?.find { it.id == secondClassInfo.id }
            changeFragment(firstClassAdapter.selectedItem, secondClassInfo)
        }

        binding.ivSearch.setOnClickListener(OnDebounceClickListener {
            // Search opens with a different source tag when category 188 is selected.
            if (firstClassAdapter.selectedItem?.id == 188) {
                ActivityNavigation.jumpToSearch(context, "FROM_PIC_TEXT")
            }else ActivityNavigation.jumpToSearch(context, "FROM_HOME_TEXT")
        })
    }

    private fun changeFragment(titleBean: TitleBean?, childTitleBean: SecondClassData?) {
        // With no child selected, 0 is passed as the id.
        val tId = childTitleBean?.id ?: 0
        // A new content fragment instance is created on every call. Category 188 gets
        // PicTextFragment and every other category gets OnlyTextFragment.
        if (titleBean?.id == 188) {
            FragmentHelper.showFragment(childFragmentManager, R.id.flContent, PicTextFragment.getInstance(tId))
        }else FragmentHelper.showFragment(childFragmentManager, R.id.flContent, OnlyTextFragment.getInstance(tId))
    }
}
