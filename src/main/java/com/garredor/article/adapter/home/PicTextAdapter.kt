/*
 * Binds a paged list of ImgTextItemBean in which each row is either an article with text and
 * images or an ad slot; the row's itemType picks which, through getItemViewType. An ad slot starts
 * hidden and, with no ad, asks the adUtil helpers for one. It stores the ad on its bean and
 * re-notifies that row so the next bind shows it. Dismissing the ad turns the row into the closed
 * type, which stays hidden. Article rows show one cover or a three-column image grid, gate
 * previews of paid items behind the VIP dialog, and report row and child-view taps to listeners
 * set through the two setters.
 */
package com.garredor.article.adapter.home

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.garredor.article.ActivityNavigation
import com.garredor.article.adUtil.needLoadListAd
import com.garredor.article.adUtil.notifyRowChanged
import com.garredor.article.adUtil.requestListAd
import com.garredor.article.adapter.NinePicAdapter
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.databinding.ItemPicTextBinding
import com.garredor.article.databinding.ListitemAdExpressBinding
import com.garredor.article.model.AdConfigInfoItem
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.util.CacheManager
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.UIUtils
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.util.channel
import com.garredor.article.util.load
import com.garredor.article.util.parseColor
import com.garredor.article.util.showShort
import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * 首页文章列表适配器 - 图文格式
 */
class PicTextAdapter(
    private val context: Activity,
    private val adConfigInfoItem: AdConfigInfoItem?
) : PagingDataAdapter<ImgTextItemBean, ViewBindingHolder<*>>(object :
    DiffUtil.ItemCallback<ImgTextItemBean>() {
    /**
     * Two non-ad rows match by id. An ad row matches any other ad row but never a non-ad row, so
     * swapping one ad object for another is treated as the same row.
     */
    override fun areItemsTheSame(
        oldItem: ImgTextItemBean,
        newItem: ImgTextItemBean
    ): Boolean {
        return if (oldItem.ttFeedAd == null && newItem.ttFeedAd == null) {
            oldItem.id == newItem.id
        } else {
            oldItem.ttFeedAd != null && newItem.ttFeedAd != null
        }
    }

    override fun areContentsTheSame(
        oldItem: ImgTextItemBean,
        newItem: ImgTextItemBean
    ): Boolean {
        // Rows with null or empty content always count as changed, so they are rebound after every
        // diff.
        return !oldItem.content.isNullOrEmpty() && oldItem.content == newItem.content
    }
}) {

    // Read at click time, so it takes effect whether it is set before or after rows bind.
    private var itemClickListener: ((view: View, position: Int) -> Unit)? = null
    // Read at bind time, so only rows bound after setOnItemChildClickListener get child listeners.
    private var itemChildClickIds: IntArray? = null
    private var itemChildClickListener: ((view: View, position: Int) -> Unit)? = null


    // These values match the bean's itemType field and serve directly as view types; both ad
    // values share one layout.
    companion object {
        /**
         * 列表普通条目
         */
        const val ITEM_TYPE_NORMAL = 0

        /**
         * 广告详情
         */
        const val ITEM_TYPE_AD = 1

        /**
         * 关闭广告详情
         */
        const val ITEM_TYPE_AD_CLOSE = 2
    }


    override fun onBindViewHolder(
        holder: ViewBindingHolder<*>,
        position: Int
    ) {

        val item = getItem(position)

        // A null item (a placeholder not yet loaded) or any unknown type falls through to the
        // article layout, the same default getItemViewType uses.
        when (item?.itemType) {
            // The cast holds because onCreateViewHolder built this holder from the ad layout for
            // the same view type.
            ITEM_TYPE_AD -> bindAdView(holder as ViewBindingHolder<ListitemAdExpressBinding>, position)

            // A dismissed ad row is hidden rather than removed from the data, so positions of the
            // rows after it do not change.
            ITEM_TYPE_AD_CLOSE ->
                holder.itemView.post {
                    holder.setVisibility(false)
                }

            else -> bindNormalView(holder as ViewBindingHolder<ItemPicTextBinding>, position)
        }
    }

    /**
     * 绑定广告条目
     */
    private fun bindAdView(
        holder: ViewBindingHolder<ListitemAdExpressBinding>,
        position: Int
    ) {

        val item = getItem(position)
        // While the bean has no ad, the slot stays hidden; needLoadListAd and the config decide
        // whether this bind sends a request.
        if (item?.ttFeedAd == null) {
            // 广告数据为空时隐藏广告条目
            holder.itemView.post {
                holder.setVisibility(false)
            }

            // When the request delivers an ad, it is stored on this bean, so the next bind of the
            // row takes the branch below.
            if (needLoadListAd(adConfigInfoItem)) {
                requestListAd(
                    context,
                    adConfigInfoItem?.adId?:""
                ) {
                    // The item's row is looked up now, since the list may have shifted since.
                    item?.ttFeedAd = it
                    notifyRowChanged(item)
                }
            }
        } else {

            // Posted so the view changes run after the current bind instead of during it.
            holder.itemView.post {
                holder.setVisibility(true)
                // A View can have only one parent, so the ad view is first detached from any
                // earlier container. This container is also emptied of any ad from a previous row
                // before the new one is added.
                UIUtils.removeFromParent(item.ttFeedAd?.adView)
                holder.binding.listitemAdExpress.removeAllViews()
                holder.binding.listitemAdExpress.addView(item.ttFeedAd?.adView)
            }

            // Registered on every bind. Picking a dislike reason clears the ad and switches the
            // row to the closed type, so the rebind from notifyRowChanged hides it.
            item.ttFeedAd?.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback{
                override fun onSelected(
                    p0: Int,
                    p1: String?,
                    p2: Boolean
                ) {
                    item.ttFeedAd = null
                    item.itemType = ITEM_TYPE_AD_CLOSE
                    notifyRowChanged(item)
                }

                override fun onCancel() {
                }

                override fun onShow() {
                }

            })
        }
    }

    /**
     * 绑定普通条目
     */
    private fun bindNormalView(
        holder: ViewBindingHolder<ItemPicTextBinding>,
        position: Int
    ) {

        val item = getItem(position)
        holder.binding.tvContent.setText(item?.content.toString())

        // Image count picks the layout: none hides both image views, exactly one shows the single
        // cover, and two or more show the grid. For example, five images give a three-column grid
        // of two rows.
        if (item?.imageList.isNullOrEmpty()) {
            holder.binding.rvNinePic.isVisible = false
            holder.binding.ivCover.isVisible = false
        } else if (item?.imageList?.size == 1) {
            holder.binding.rvNinePic.isVisible = false
            holder.binding.ivCover.isVisible = true
            holder.binding.ivCover.load(item.imageList!![0].thumbnail, null, 0f, true)

            holder.binding.ivCover.setOnClickListener {
                // A paid item (needPay 1) seen by a non-VIP user opens the purchase dialog and
                // previews only on success; any other item previews at once. The preview always
                // starts at index 0.
                if (item?.needPay == 1 && !CacheManager.get().isVip()) {
                    VipDialogUtil.showBuyVipDialog(context) { success ->
                        if (success) {
                            ActivityNavigation.jumpToImagePreview(
                                context,
                                mutableListOf(item?.imageList?.get(0)?.thumbnail ?: ""),
                                0
                            )
                        } else {
                            showShort("任务失败，请稍候重试")
                        }
                    }
                } else {
                    ActivityNavigation.jumpToImagePreview(
                        context,
                        mutableListOf(item?.imageList?.get(0)?.thumbnail ?: ""),
                        0
                    )
                }
            }
        } else {
            holder.binding.rvNinePic.isVisible = true
            holder.binding.ivCover.isVisible = false

            // A new layout manager and NinePicAdapter are created on every bind, so a recycled
            // holder never keeps the previous row's images or click handler.
            holder.binding.rvNinePic.layoutManager = GridLayoutManager(context, 3)
            val ninePicAdapter = NinePicAdapter()
            // Here position is the tapped cell's index in the grid, not the row's position.
            ninePicAdapter.setOnItemClickListener { _, _, position ->
                if (item?.needPay == 1 && !CacheManager.get().isVip()) {
                    VipDialogUtil.showBuyVipDialog(context) { success ->
                        if (success) {
                            // The preview uses the grid's own items, so the tapped index points at
                            // the image that was shown.
                            ActivityNavigation.jumpToImagePreview(context, ninePicAdapter.items.toMutableList(), position)
                        } else {
                            showShort("任务失败，请稍候重试")
                        }
                    }
                } else {
                    ActivityNavigation.jumpToImagePreview(context, ninePicAdapter.items.toMutableList(), position)
                }
            }

            holder.binding.rvNinePic.adapter = ninePicAdapter
            // Null thumbnails are dropped, so grid indices count only the non-null ones. With four
            // images where the second thumbnail is null, the grid has three cells and cell 1 is
            // the third image.
            ninePicAdapter.submitList(item?.imageList?.mapNotNull { it.thumbnail } ?: emptyList())
        }


        // vivo渠道隐藏收藏和分享
        holder.binding.tvCollect.isVisible = channel != "vivo"
        holder.binding.tvShare.isVisible = channel != "vivo"

        holder.binding.tvCollect.textView.text = item?.collection.toString()


        if (context != null) {
            // Only isFavorites == 1 tints the icon. Clearing the tint otherwise matters because a
            // recycled holder would keep the red from an earlier favorited row.
            val isFavorites = item?.isFavorites == 1
            if (isFavorites) {
                holder.binding.tvCollect.imageView.imageTintList =
                    ColorStateList.valueOf(parseColor("#EB2B2D"))
            } else {
                holder.binding.tvCollect.imageView.imageTintList = null
            }
        }


        // 条目点击
        holder.binding.root.setOnClickListener(OnDebounceClickListener{
            // The position is read at click time, so a row that shifted reports where it is now.
            itemClickListener?.invoke(it, holder.bindingAdapterPosition)
        })

        // 子条目点击
        itemChildClickIds?.forEach {
            // Each registered id must exist in the article row layout; a missing id makes the !!
            // throw during bind.
            val view = holder.binding.root.findViewById<View>(it)!!
            view.setOnClickListener(OnDebounceClickListener{ view ->
                itemChildClickListener?.invoke(view, holder.bindingAdapterPosition)
            })
        }
    }


    override fun getItemViewType(position: Int): Int {
        // Unlike getItem, peek reads the item without making PagingDataAdapter load more pages. A
        // null placeholder counts as a normal row.
        return peek(position)?.itemType ?: ITEM_TYPE_NORMAL
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<*> {

        // Both ad types inflate the ad container, so the cast in onBindViewHolder holds for either
        // of them.
        return when (viewType) {
            ITEM_TYPE_AD, ITEM_TYPE_AD_CLOSE ->
                ViewBindingHolder(
                    ListitemAdExpressBinding.inflate(
                        LayoutInflater.from(
                            context
                        ), parent, false
                    )
                )

            else ->
                ViewBindingHolder(ItemPicTextBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    // Replaces any earlier listener. It receives the row's root view and the row's adapter
    // position at the moment of the click.
    fun setOnItemClickListener(onItemClickListener: (view: View, position: Int) -> Unit) {
        this.itemClickListener = onItemClickListener
    }

    // Replaces the previous id set and listener, and must run before rows bind, since
    // bindNormalView attaches the ids. One listener serves every id and receives the tapped child
    // view.
    fun setOnItemChildClickListener(vararg ids: Int, onItemChildClickListener: (view: View, position: Int) -> Unit) {
        itemChildClickIds = ids
        itemChildClickListener = onItemChildClickListener
    }
}
