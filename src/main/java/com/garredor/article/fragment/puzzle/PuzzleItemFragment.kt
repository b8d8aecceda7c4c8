/*
 * Shows one paged list of puzzle posts for the category id it was created with, and handles the
 * taps on each row. The list comes from HomeViewModel's puzzleList flow, which is fed into
 * PuzzleAdapter. Row actions go through TemplateViewModel.setPuzzleOptionMNum, which records a
 * browse, collect, save or share. The collect result comes back through collectOrUseSuc and is
 * applied to the row saved in collectPosition. Paid posts pass a VIP dialog before copying,
 * downloading or opening the detail page.
 */
package com.garredor.article.fragment.puzzle

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.adapter.puzzle.PuzzleAdapter
import com.garredor.article.base.activity.BaseClassicActivity
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentPuzzleItemBinding
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.util.CacheManager
import com.garredor.article.util.downloadSingleImg
import com.garredor.article.util.showShort
import com.garredor.article.util.sharePuzzleWxMini
import com.garredor.article.util.viewToImage
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.viewModel.HomeViewModel
import com.garredor.article.viewModel.TemplateViewModel
import java.io.Serializable
import kotlinx.coroutines.launch

class PuzzleItemFragment : BaseClassicFragment<FragmentPuzzleItemBinding>() {

    companion object {
        /**
         * Stores the category id in the arguments bundle, so the lazy titleBeanId can read it
         * back.
         */
        fun getInstance(titleBeanId: Int) = PuzzleItemFragment().apply {
            arguments = bundleOf("titleBeanId" to titleBeanId)
        }
    }


    private val titleBeanId: Int by lazy {
        // Falls back to 0 when the fragment has no arguments bundle.
        arguments?.getInt("titleBeanId") ?: 0
    }

    /**
     * Created directly in the fragment rather than through a ViewModelProvider, so its state lives
     * only as long as this fragment instance.
     */
    private val homeViewModel: HomeViewModel = HomeViewModel()


    private val templateViewModel: TemplateViewModel = TemplateViewModel()

    private val puzzleAdapter: PuzzleAdapter by lazy {
        // The adapter receives the first ad config entry whose position matches the feed-ad key,
        // or null when none matches.
        PuzzleAdapter(
            activity,
            CacheManager.get().getAdConfigInfo()?.firstOrNull { it.position == "拼图信息流广告" }
        )
    }

    private val adConfigInfoItem by lazy {
        // Same lookup as the adapter's, kept separately so initData can read the ad spacing.
        CacheManager.get().getAdConfigInfo()?.firstOrNull { it.position == "拼图信息流广告" }
    }

    // 操作前下标
    private var optionPosition = -1

    // The row whose collect request is out; taps on other rows meanwhile leave it.
    private var collectPosition = -1

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPuzzleItemBinding = FragmentPuzzleItemBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        binding.rvContent.layoutManager = LinearLayoutManager(context)
        binding.rvContent.adapter = puzzleAdapter
    }

    private fun initData() {
        // With no matching ad config the spacing is 5, so the view model gets (titleBeanId, 5).
        val space = adConfigInfoItem?.space ?: 5
        homeViewModel.setPuzzleType(titleBeanId, space);
        homeViewModel.setPuzzle(true)
        // collect suspends for as long as the flow is active, so it runs in its own coroutine.
        // Using the view lifecycle scope stops it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            updateUI()
        }

        // Flips the favourite flag of the row at collectPosition once the server reports success,
        // so it relies on the last collect tap having stored that index. The bean is changed in
        // place, so notifyItemChanged is what redraws it.
        templateViewModel.collectOrUseSuc.observe(viewLifecycleOwner) {
            val itemCount = puzzleAdapter.itemCount
            if (it != true) {
                return@observe
            }
            // Example: with 10 rows, a stored index of 10 or the initial -1 is ignored, so a
            // result with no earlier collect tap changes nothing.
            if (collectPosition < 0 || collectPosition >= itemCount) {
                return@observe
            }
            val bean = puzzleAdapter.peek(collectPosition)
            bean?.let {
                // Toggles the flag: 1 becomes 0, and any other value, including null, becomes 1.
                if (it.isFavorites != 1) {
                    //收藏
                    it.isFavorites = 1
                } else {
                    //取消收藏
                    it.isFavorites = 0
                }
            }
            puzzleAdapter.notifyItemChanged(collectPosition)
        }
    }


    /**
     * Hands each PagingData emitted for this category to the adapter, which pages and diffs it.
     */
    private suspend fun updateUI() {
        // 拼图列表
        homeViewModel.puzzleList.collect {
            puzzleAdapter.submitData(it)
        }
    }

    private fun initEvent() {
        puzzleAdapter.setOnItemClickListener { _, position ->
            if (position < 0 || position >= puzzleAdapter.itemCount) {
                return@setOnItemClickListener
            }
            // The last row acted on; a collect also records its row in collectPosition.
            optionPosition = position
            // peek reads a loaded row without asking the pager to load more. It can return null
            // for a placeholder, in which case the tap does nothing.
            val bean = puzzleAdapter.peek(position)
            if (bean != null) {
                // Uses the default needCheckVip = true, so a paid post shows the VIP dialog before
                // the detail page opens.
                jumpToPuzzleDetail(context, bean, templateViewModel)
            }
        }

        puzzleAdapter.setOnItemChildClickListener(
            R.id.tvCollect, R.id.tvDownload, R.id.tvCopy, R.id.tvShare
        ) { view: View, position: Int ->
            if (position < 0 || position >= puzzleAdapter.itemCount) {
                return@setOnItemChildClickListener
            }
            optionPosition = position
            val bean = puzzleAdapter.peek(position)
            when (view.id) {
                R.id.tvCollect -> {
                    // Saved before the request is sent, so the collectOrUseSuc observer knows
                    // which row to flip. Sends id 0 when the bean is missing.
                    collectPosition = position
                    templateViewModel.setPuzzleOptionMNum(
                        bean?.id ?: 0,
                        browse = false,
                        collect = true,
                        save = false,
                        share = false
                    )
                }

                R.id.tvDownload -> {
                    downOrDetail(bean)
                }

                R.id.tvCopy -> {
                    val content = bean?.content
                    // Checks run in this order: empty text, then login, then VIP. A guest who taps
                    // copy on an empty post only sees the toast.
                    if (content.isNullOrEmpty()) {
                        showShort("没有可复制的文案")
                        return@setOnItemChildClickListener
                    }
                    if (!CacheManager.get().isLogin) {
                        ActivityNavigation.startLogin(context)
                        return@setOnItemChildClickListener
                    }
                    if (bean?.needPay == 1 && !CacheManager.get().isVip) {
                        // Copies only when the dialog callback reports true.
                        VipDialogUtil.showBuyVipDialog(activity) {
                            if (it) {
                                ClipboardUtils.copyText(bean.content ?: "")
                                showShort("已复制到剪切板", true)
                            }
                        }
                    } else {
                        ClipboardUtils.copyText(bean?.content ?: "")
                        showShort("已复制到剪切板")
                    }
                }

                R.id.tvShare -> {
                    val size = bean?.imageList?.size ?: 0
                    val layoutManager = binding.rvContent.layoutManager as LinearLayoutManager
                    // Returns the row's view only while that row is laid out on screen, and null
                    // otherwise.
                    val viewByPosition = layoutManager.findViewByPosition(position)

                    // A post with exactly one image is shared using that image's thumbnail URL.
                    // The share count is recorded in the callback passed to the share helper.
                    if (size == 1) {
                        sharePuzzleWxMini(activity as? BaseClassicActivity<*>, bean?.imageList?.get(0)?.thumbnail, null, bean?.content){
                            templateViewModel.setPuzzleOptionMNum(bean?.id ?: 0, browse = false, collect = false, save = false, share = true)
                        }
                        return@setOnItemChildClickListener
                    }

                    // Posts with zero or several images share a bitmap taken from the row's
                    // nine-image grid instead.
                    val nineImgView = viewByPosition?.findViewById<View>(R.id.rvNinePic)
                    activity?.window.viewToImage(nineImgView) { bitmap, _ ->
                        val path = "pages/jigsaw-edit/jigsaw-edit?id=${bean?.id}&type=${titleBeanId.toString()}"
                        sharePuzzleWxMini(activity as? BaseClassicActivity<*>, "", bitmap, bean?.content, path){
                            templateViewModel.setPuzzleOptionMNum(bean?.id ?: 0, browse = false, collect = false, save = false, share = true)
                        }
                    }

                }
            }
        }
    }

    private fun downOrDetail(imgTextItemBean: PuzzleItemBean?) {
        if (imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip) {
            VipDialogUtil.showBuyVipDialog(activity) {
                if (it) {
                    toDownloadOrDetail(imgTextItemBean, false)
                }
            }
        } else {
            toDownloadOrDetail(imgTextItemBean, false)
        }
    }

    // 下载或详情
    private fun toDownloadOrDetail(imgTextItemBean: PuzzleItemBean?, needCheckVip: Boolean) {
        // Anything other than isPuzzle == 1, including a null bean, goes down the download branch.
        if (imgTextItemBean == null || imgTextItemBean.isPuzzle != 1) {
            // 图文下载
            val list = arrayListOf<String>()
            imgTextItemBean?.imageList?.map {
                // Each image contributes its https URL, or an empty string when that URL is null,
                // so the list keeps one entry per image.
                list.add(it.httpsUrl ?: "")
            }
            // The save count is recorded inside the download helper's callback, not right after
            // the call.
            downloadSingleImg(list, context) {
                templateViewModel.setPuzzleOptionMNum(
                    imgTextItemBean?.id ?: 0,
                    browse = false,
                    save = true,
                    share = false,
                    collect = false
                )
            }
        } else {
            jumpToPuzzleDetail(context, imgTextItemBean, templateViewModel, needCheckVip)
        }
    }

    /**
     * 跳转到拼图详情
     */
    private fun jumpToPuzzleDetail(
        context: Context?,
        imgTextItemBean: PuzzleItemBean,
        viewModel: TemplateViewModel,
        needCheckVip: Boolean = true
    ) {
        // Paid posts ask non-VIP users first. Whichever branch runs, the bean is passed to the
        // detail screen as a Serializable under "homeItemBean" and a browse is recorded.
        if (needCheckVip && imgTextItemBean.needPay == 1 && !CacheManager.get().isVip) {
            VipDialogUtil.showBuyVipDialog(activity) {
                if (it) {
                    ActivityNavigation.startPuzzleDetail(
                        context,
                        bundleOf().apply { putSerializable("homeItemBean", imgTextItemBean as Serializable) }
                    )
                    viewModel.setPuzzleOptionMNum(
                        imgTextItemBean.id ?: 0,
                        browse = true,
                        save = false,
                        share = false,
                        collect = false
                    )
                }
            }
        } else {
            // Same navigation and browse record as the dialog branch, run at once when no VIP
            // check is needed.
            ActivityNavigation.startPuzzleDetail(context, bundleOf().apply { putSerializable("homeItemBean", imgTextItemBean as Serializable) })
            viewModel.setPuzzleOptionMNum(
                imgTextItemBean.id ?: 0,
                browse = true,
                save = false,
                share = false,
                collect = false
            )
        }
    }

}
