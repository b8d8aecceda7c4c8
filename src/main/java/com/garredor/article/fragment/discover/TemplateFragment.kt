/*
 * Shows one child category's templates as a two-column staggered grid of paged items and opens a
 * detail screen when one is tapped. getInstance stores the category id in the arguments, and
 * onViewCreated builds the list, asks the view model to load that category, then collects its
 * paging flow into the adapter. The adapter and the ad spacing both read the cached ad config
 * entry that matches the same fixed position key. Paid items tapped by non-VIP users go through
 * the VIP purchase dialog first and open the detail screen only if the dialog reports success.
 */
package com.garredor.article.fragment.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garredor.article.ActivityNavigation
import com.garredor.article.adapter.discover.TemplateAdapter
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentTemplateBinding
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.viewModel.TemplateViewModel
import kotlinx.coroutines.launch

class TemplateFragment : BaseClassicFragment<FragmentTemplateBinding>() {

    companion object {
        fun getInstance(childTitleBeanId: Int): TemplateFragment {
            val fragment = TemplateFragment()
            val bundle = bundleOf()
            bundle.putInt("childTitleBeanId", childTitleBeanId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val templateViewModel = TemplateViewModel()

    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private val childTitleBeanId by lazy { arguments?.getInt("childTitleBeanId") ?: 0 }
    private val templateAdapter by lazy {
        val adConfigInfo = CacheManager.get().getAdConfigInfo()
        TemplateAdapter(
            activity,
            adConfigInfo?.firstOrNull {
                it.position == "分享-模板信息流广告"
            }
        )
    }
    private val adConfigInfoItem by lazy {
        val adConfigInfo = CacheManager.get().getAdConfigInfo()
        adConfigInfo?.firstOrNull {
            it.position == "分享-模板信息流广告"
        }
    }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentTemplateBinding {
        return FragmentTemplateBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        binding.rvContent.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvContent.adapter = templateAdapter
    }

    private fun initData() {
        // The ad entry's space is passed on, or 5 when no entry matches the position key.
        templateViewModel.setPictureTextType(childTitleBeanId, "template", adConfigInfoItem?.space ?: 5)

        // Collection is bound to the view's lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                updateUI()
            }
        }
    }

    private suspend fun updateUI() {
        // collect never returns while the flow is active, and each emitted PagingData replaces
        // what the adapter is showing.
        templateViewModel.templateList.collect {
            templateAdapter.submitData(it)
        }
    }

    private fun initEvent() {
        templateAdapter.setOnItemClickListener { adapter, view, position ->
            if (position >= 0 && position < templateAdapter.itemCount) {
                val item = templateAdapter.peek(position)
                // Only items with needPay equal to 1 are gated, and VIP users bypass the dialog.
                if (item?.needPay == 1 && !CacheManager.get().isVip()) {
                    VipDialogUtil.showBuyVipDialog(activity) {
                        if (it) {
                            val bundle = bundleOf()
                            bundle.putSerializable("templateItemBean", item)
                            ActivityNavigation.startTemplateDetail(context, bundle)
                        }
                    }
                    // Returning here keeps a paid item from reaching the unconditional navigation
                    // below.
                    return@setOnItemClickListener
                }

                val bundle = bundleOf()
                bundle.putSerializable("templateItemBean", item)
                ActivityNavigation.startTemplateDetail(context, bundle)
            }
        }
    }
}
