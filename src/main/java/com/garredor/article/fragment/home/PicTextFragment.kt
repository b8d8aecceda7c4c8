/*
 * Shows a vertical list of picture-and-text items for one child category and handles the actions
 * on each row. The category id comes from the arguments set by getInstance. The list arrives from
 * HomeViewModel's pictureTextList flow and is pushed into the adapter for as long as the view
 * lifecycle lasts. Row taps and child clicks read the row's bean by position and route to collect,
 * download, copy, share or the puzzle detail screen, and finished actions report the item id to
 * TemplateViewModel through setPicTextOptionMNum. Collect results come back through
 * collectOrUseSuc, whose observer flips the favorite flag of the row stored in collectPosition.
 */
package com.garredor.article.fragment.home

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
import com.garredor.article.adapter.home.PicTextAdapter
import com.garredor.article.base.activity.BaseClassicActivity
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentPicTextBinding
import com.garredor.article.model.AdConfigInfoItem
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.util.downloadSingleImg
import com.garredor.article.util.sharePuzzleWxMini
import com.garredor.article.util.showShort
import com.garredor.article.util.viewToImage
import com.garredor.article.viewModel.HomeViewModel
import com.garredor.article.viewModel.TemplateViewModel
import kotlinx.coroutines.launch

class PicTextFragment : BaseClassicFragment<FragmentPicTextBinding>() {
    /**
     * Both view models are built with their constructors inside this fragment, so each fragment
     * instance owns its own pair.
     */
    private val homeViewModel = HomeViewModel()
    private val templateViewModel = TemplateViewModel()

    private var optionPosition = -1

    // The row whose collect request is out; taps on other rows meanwhile leave it.
    private var collectPosition = -1

    /**
     * Built on first access with the ad config entry whose position matches the home collection
     * key, or null when the cache has no list or no match. The first access is in initView, and
     * requireActivity needs the fragment to be attached by then.
     */
    private val picTextAdapter: PicTextAdapter by lazy {
        val adConfigInfo = CacheManager.get().adConfigInfo
        val adInfo = adConfigInfo?.find {
            it.position == "首页-图文合集"
        }
        PicTextAdapter(requireActivity(), adInfo)
    }
    /**
     * Repeats the adapter's lookup so that initData can read the entry's space value.
     */
    private val adConfigInfoItem: AdConfigInfoItem? by lazy {
        val adConfigInfo = CacheManager.get().adConfigInfo
        adConfigInfo?.find {
            it.position == "首页-图文合集"
        }
    }
    /**
     * Reads the id stored by getInstance and falls back to 0 when the arguments are missing.
     */
    private val childTitleBeanId by lazy {
        arguments?.getInt("childTitleBeanId") ?: 0
    }

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPicTextBinding {
        return FragmentPicTextBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * The id goes into the arguments bundle rather than a field, so the platform restores it
         * when it recreates the fragment.
         */
        fun getInstance(childTitleBeanId: Int) =
            PicTextFragment().apply {
                arguments = bundleOf().apply {
                    this.putInt("childTitleBeanId", childTitleBeanId)
                }
            }
    }

    /**
     * The order matters: initView attaches the adapter before initData starts feeding it and
     * before initEvent registers listeners on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        binding.rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvContent.adapter = picTextAdapter
    }

    private fun initData() {
        // The space value comes from the ad entry and defaults to 5 when there is no entry or its
        // space is null. It is passed to the view model together with the category id.
        val space = adConfigInfoItem?.space ?: 5
        homeViewModel.setPictureTextType(childTitleBeanId, space)
        // The collect in updateUI does not return on its own, so it runs in a coroutine tied to
        // the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                updateUI()
            }
        }
        templateViewModel.collectOrUseSuc.observe(viewLifecycleOwner) {
            val itemCount = picTextAdapter.itemCount
            // The observer toggles the favorite flag of the last collected row. It ignores events
            // while nothing has been collected (-1) or when that position is past the items now held
            // by the adapter.
            if (collectPosition < 0 || collectPosition >= itemCount) {
                return@observe
            }
            // A null bean leaves nothing to toggle, but the row is still rebound. A bean holding
            // 0, or any value other than 1, becomes 1.
            val bean = picTextAdapter.peek(collectPosition)
            if (bean?.isFavorites == 1) {
                bean.isFavorites = 0
            } else {
                bean?.isFavorites = 1
            }
            picTextAdapter.notifyItemChanged(collectPosition)
        }
    }

    private suspend fun updateUI() {
        // Each emitted value is handed to the adapter in the order it arrives.
        homeViewModel.pictureTextList.collect {
            picTextAdapter.submitData(it)
        }
    }

    private fun initEvent() {
        // A row tap navigates only for puzzle items (isPuzzle == 1). Other rows only record the
        // position.
        picTextAdapter.setOnItemClickListener { _, position ->
            if (position < 0 || position >= picTextAdapter.itemCount) {
                return@setOnItemClickListener
            }
            optionPosition = position
            val imgTextItemBean = picTextAdapter.peek(position)
            if (imgTextItemBean?.isPuzzle == 1) {
                jumpToDetail(imgTextItemBean, context, templateViewModel)
            }
        }
        picTextAdapter.setOnItemChildClickListener(
            R.id.tvCollect,
            R.id.tvDownload,
            R.id.tvCopy,
            R.id.tvShare
        ) { view, position ->
            if (position < 0 || position >= picTextAdapter.itemCount) {
                return@setOnItemChildClickListener
            }
            // The last row acted on; a collect also records its row in collectPosition.
            optionPosition = position
            val imgTextItemBean = picTextAdapter.peek(position)
            when (view.id) {
                R.id.tvCollect -> {
                    collectPosition = position
                    // Only the second flag is true here. The detail, download and share paths set
                    // the first, third and fourth flags instead. An item with no bean or no id is
                    // reported as 0.
                    templateViewModel.setPicTextOptionMNum(imgTextItemBean?.id ?: 0, false, true, false, false)
                }
                R.id.tvDownload -> {
                    downOrDetail(imgTextItemBean)
                }
                R.id.tvCopy -> {
                    // The checks run in order. Empty text stops the action first, then a
                    // logged-out user is sent to login, and only after that is the VIP rule
                    // applied.
                    if (imgTextItemBean?.content.isNullOrEmpty()) {
                        showShort("没有可复制的文案")
                        return@setOnItemChildClickListener
                    }
                    if (!CacheManager.get().isLogin) {
                        ActivityNavigation.startLogin(context)
                        return@setOnItemChildClickListener
                    }
                    // Paid text needs VIP. The dialog callback copies only when it reports true,
                    // and free text or a VIP user copies at once.
                    if (imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip) {
                        VipDialogUtil.showBuyVipDialog(activity) {
                            if (it) {
                                ClipboardUtils.copyText(imgTextItemBean.content ?: "")
                                showShort("已复制到剪切板", true)
                            }
                        }
                    } else {
                        ClipboardUtils.copyText(imgTextItemBean?.content ?: "")
                        showShort("已复制到剪切板")
                    }
                }
                R.id.tvShare -> {
                    val imageListSize = imgTextItemBean?.imageList?.size ?: 0
                    // findViewByPosition returns null for a row that is not currently laid out,
                    // and nineView is then null as well.
                    val itemView = (binding.rvContent.layoutManager as LinearLayoutManager).findViewByPosition(
                        position
                    )
                    // With exactly one image, the thumbnail URL is shared. With zero or several
                    // images, for example three, the row's nine-picture grid is captured as a
                    // bitmap and shared instead.
                    if (imageListSize == 1) {
                        sharePuzzleWxMini(activity as? BaseClassicActivity<*>, imgTextItemBean?.imageList?.get(0)?.thumbnail, bitmapShare = null, share = {
                            templateViewModel.setPicTextOptionMNum(imgTextItemBean?.id ?: 0, false, false, false, true)
                        },
                            content = imgTextItemBean?.content)
                    } else {
                        val nineView = itemView?.findViewById<View>(R.id.rvNinePic)
                        viewToImage(activity?.window, nineView) { bitmap, _ ->
                            sharePuzzleWxMini(activity as? BaseClassicActivity<*>, "", bitmapShare = bitmap, share = {
                                templateViewModel.setPicTextOptionMNum(imgTextItemBean?.id ?: 0, false, false, false, true)
                            }, content = imgTextItemBean?.content)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * For a paid item and a non-VIP user, the action runs only if the buy dialog's callback
     * returns true.
     */
    private fun downOrDetail(imgTextItemBean: ImgTextItemBean?) {
        if (imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip) {
            VipDialogUtil.showBuyVipDialog(activity) {
                if (it) {
                    toDownloadOrDetail(imgTextItemBean)
                }
            }
        } else {
            toDownloadOrDetail(imgTextItemBean)
        }
    }

    /**
     * Puzzle items open the detail screen instead of downloading. Other items gather every image
     * thumbnail, turning a missing one into an empty string, so three images give a three-entry
     * list. The download is reported once downloadSingleImg calls back.
     */
    private fun toDownloadOrDetail(imgTextItemBean: ImgTextItemBean?) {
        if (imgTextItemBean?.isPuzzle == 1) {
            jumpToDetail(imgTextItemBean, context, templateViewModel)
        } else {
            val pictureList = arrayListOf<String>()
            imgTextItemBean?.imageList?.forEach {
                pictureList.add(it.thumbnail ?: "")
            }
            downloadSingleImg(pictureList, context) {
                templateViewModel.setPicTextOptionMNum(imgTextItemBean?.id ?: 0, false, false, true, false)
            }
        }
    }

    /**
     * The whole bean is passed as a Serializable under "homeItemBean". The detail open is reported
     * right after the activity is started, not when it returns.
     */
    private fun jumpToDetail(imgTextItemBean: ImgTextItemBean?, context: Context?, viewModel: TemplateViewModel) {
        val bundle = bundleOf()
        bundle.putSerializable("homeItemBean", imgTextItemBean)
        ActivityNavigation.startPuzzleDetail(context, bundle)
        viewModel.setPicTextOptionMNum(imgTextItemBean?.id ?: 0, true, false, false, false)
    }
}
