/*
 * Shows the first-level discover categories in a horizontal list, the selected category's
 * second-level items in secondClassView, and a child fragment in flContent below them. Each
 * non-empty list arriving through the view model's originTitles resets the screen: the first
 * category is selected, its first child is chosen, and the content fragment is swapped. Clicks on
 * a category or a second-level item update the adapter's selected item and its selectedChild, then
 * call changeFragment. selectedChild is stored on the TitleBean itself, so a category keeps its
 * chosen child while the list lives.
 */
package com.garredor.article.fragment.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garredor.article.R
import com.garredor.article.adapter.FirstClassAdapter
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentDiscoverBinding
import com.garredor.article.model.SecondClassData
import com.garredor.article.model.TitleBean
import com.garredor.article.util.FragmentHelper
import com.garredor.article.util.setOnDebouncedItemClick
import com.garredor.article.viewModel.HomeViewModel
import com.gyf.immersionbar.ImmersionBar

// 发现--一级分类
class DiscoverFragment : BaseClassicFragment<FragmentDiscoverBinding>() {

    companion object {
        fun getInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }

    private var currentFragment: Fragment? = null

    private val firstClassAdapter: FirstClassAdapter by lazy { FirstClassAdapter() }

    /**
     * Built directly with each fragment instance rather than through a ViewModel provider, so its
     * data belongs to this instance only.
     */
    private val homeViewModel = HomeViewModel()

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiscoverBinding {
        return FragmentDiscoverBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(binding.viewStatus).init()
        initView()
        initData()
        initEvent()
    }


    private fun initView() {
        binding.rvClassicFirst.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvClassicFirst.adapter = firstClassAdapter
    }

    private fun initData() {
        // Bound to viewLifecycleOwner, so updates stop with the view. Every emission reselects
        // position 0 and overwrites that category's selectedChild.
        homeViewModel.originTitles.observe(viewLifecycleOwner) {
            firstClassAdapter.submitList(it)
            if (!it.isNullOrEmpty()) {
                firstClassAdapter.setSelectedPos(0)
                binding.secondClassView.setData(it[0])
                if (!it[0].child.isNullOrEmpty()) {
                    // selectedItem is the entry just selected at position 0, so this gives
                    // category 0 its first child.
                    firstClassAdapter.selectedItem?.selectedChild = it[0]?.child!![0]
                }
                changeFragment(firstClassAdapter.selectedItem, firstClassAdapter.selectedItem?.selectedChild)
            }
        }

        // The result reaches the UI only through the originTitles observer attached above.
        homeViewModel.getTitleListData("fxyfl")
    }


    private fun initEvent() {
        firstClassAdapter.setOnDebouncedItemClick { adapter, view, position ->
            if (position < 0 || position >= firstClassAdapter.items.size) return@setOnDebouncedItemClick
            firstClassAdapter.setSelectedPos(position)
            val titleBean = firstClassAdapter.items[position]
            binding.secondClassView.setData(titleBean)
            // Fills selectedChild only when none is stored. For example, a category with children
            // [a, b] where b was picked earlier stays on b.
            if (titleBean.selectedChild == null && !titleBean.child.isNullOrEmpty()) {
                titleBean.selectedChild = titleBean.child!![0]
            }
            changeFragment(firstClassAdapter.selectedItem, firstClassAdapter.selectedItem?.selectedChild)
        }

        binding.secondClassView.setOnItemClickListener { titleBean, childTitleBean ->
            val selectedTitleBean = firstClassAdapter.selectedItem
            // Matches by id within the selected category's own children. If nothing matches,
            // selectedChild becomes null, yet the clicked child is still passed to changeFragment.
            firstClassAdapter.selectedItem?.selectedChild =
                selectedTitleBean?.child?.find { it.id == childTitleBean.id }
            changeFragment(selectedTitleBean, childTitleBean)
        }
    }

    /**
     * Id 157 shows the templates of the chosen child (id 0 when there is none); every other
     * category shows its children as looks. A new fragment instance is created on every call.
     */
    private fun changeFragment(titleBean: TitleBean?, childTitleBean: SecondClassData?) {
        FragmentHelper.showFragment(
            childFragmentManager, R.id.flContent,
            if (titleBean?.id == 157) TemplateFragment.getInstance(childTitleBean?.id?:0)
            else LookFragment.getInstance(titleBean?.child)
        )
    }
}
