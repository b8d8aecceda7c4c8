/*
 * Shows a puzzle screen built from one level of category titles, with a content area underneath.
 * Once the view exists, it styles the status bar, observes the title list, then requests the
 * titles. When titles arrive they fill the category view and the first title's child fragment is
 * shown. Tapping a title swaps in that title's child fragment.
 */
package com.garredor.article.fragment.puzzle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentPuzzleBinding
import com.garredor.article.util.FragmentHelper
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.viewModel.HomeViewModel
import com.gyf.immersionbar.ImmersionBar

/**
 * @description: [只存在二级体系，没有树状结构]
 */
class PuzzleFragment : BaseClassicFragment<FragmentPuzzleBinding>() {
    companion object {
        fun getInstance() = PuzzleFragment()
    }

    /**
     * Built directly as a property, so a new instance comes with each fragment instance.
     */
    private val puzzleViewModel = HomeViewModel()

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPuzzleBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarView(binding.viewStatus)
            .init()
        initView()
        initData()
        initEvent()
    }

    /**
     * 数据
     */
    private fun initData() {
        // A null or empty list is ignored, leaving the current titles and child fragment in place;
        // otherwise the first title is shown, for example an id of null opens the item for 0.
        puzzleViewModel.originTitles.observe(viewLifecycleOwner) { titles ->
            if (titles.isNullOrEmpty()) {
                return@observe
            }
            binding.secondClassView.setData(titles)
            showChildFragment(titles[0].id?:0)
        }
        puzzleViewModel.getTitleListData("wx_Hairpin")
    }

    /**
     * 展示对应的子fragment
     */
    private fun showChildFragment(titleBeanId:Int) {
        // Each call builds a new item fragment for the given id.
        FragmentHelper.showFragment(
            childFragmentManager,
            R.id.flContent,
            PuzzleItemFragment.getInstance(titleBeanId)
        )
    }

    /**
     * 事件
     */
    private fun initEvent() {
        // A title with no id falls back to 0, matching the first-title case above.
        binding.secondClassView.setOnItemClickListener { _, titleBean ->
            showChildFragment(titleBean.id?:0)
        }
        binding.ivSearch.setOnClickListener(OnDebounceClickListener {
            ActivityNavigation.jumpToSearch(context, "FROM_PUZZLE")
        })
    }

    /**
     * 视图
     */
    private fun initView() {

    }

}
