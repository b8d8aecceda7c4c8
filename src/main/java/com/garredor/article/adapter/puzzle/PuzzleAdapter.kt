/*
 * Shows a paged feed of puzzle posts mixed with ad rows. Each item's itemType chooses both the
 * holder layout (through getItemViewType and onCreateViewHolder) and the bind path. Normal rows
 * fill in text, a single cover or a three-column thumbnail grid, the favorite tint and counters.
 * Ad rows either request an ad and stay hidden until it arrives, or attach the loaded ad view.
 * Child click ids are read while a row binds, so they must be set before binding. A dismissed ad
 * changes its own item to the closed type and redraws hidden.
 */
package com.garredor.article.adapter.puzzle

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.garredor.article.R
import com.garredor.article.adUtil.needLoadListAd
import com.garredor.article.adUtil.notifyRowChanged
import com.garredor.article.adUtil.requestListAd
import com.garredor.article.adapter.NinePicAdapter
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.databinding.ItemPicTextBinding
import com.garredor.article.databinding.ListitemAdExpressBinding
import com.garredor.article.model.AdConfigInfoItem
import com.garredor.article.model.PuzzleItemBean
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
 * The diff callback treats ad rows and content rows as different kinds of item.
 */
class PuzzleAdapter(private val context: Activity?, private val adConfigInfoItem: AdConfigInfoItem? = null) : PagingDataAdapter<PuzzleItemBean, ViewBindingHolder<*>>(object :
    DiffUtil.ItemCallback<PuzzleItemBean>() {
    override fun areItemsTheSame(
        oldItem: PuzzleItemBean,
        newItem: PuzzleItemBean
    ): Boolean {
        // Two content rows match by id. Any two ad-bearing rows count as the same item whichever
        // ad they hold. An ad row never matches a content row.
        return if (oldItem.ttFeedAd == null && newItem.ttFeedAd == null) oldItem.id == newItem.id
        else oldItem.ttFeedAd != null && newItem.ttFeedAd != null
    }

    override fun areContentsTheSame(
        oldItem: PuzzleItemBean,
        newItem: PuzzleItemBean
    ): Boolean {
        // Null or empty content never compares equal, so ad rows and empty posts always rebind
        // after a diff. For example, two ad items with null content give false.
        return !oldItem.content.isNullOrEmpty() && oldItem.content == newItem.content
    }

},) {
    private var onItemClickListener: ((view: View,position: Int) -> Unit)? = null
    private var onItemChildClickListener: ((view: View,position: Int) -> Unit)? = null
    // Row view ids whose clicks go to onItemChildClickListener. Rows already bound keep the wiring
    // they had at bind time.
    private var childClickIds: IntArray? = null

    fun setOnItemClickListener(onItemClickListener: (view: View, position: Int) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    // Calling this again replaces all earlier ids, but only for rows bound afterwards.
    fun setOnItemChildClickListener(vararg ids: Int, onItemChildClickListener: (view: View, position: Int) -> Unit) {
        childClickIds = ids
        this.onItemChildClickListener = onItemChildClickListener
    }
    override fun onBindViewHolder(holder: ViewBindingHolder<*>, @SuppressLint("RecyclerView") position: Int) {
        val item = getItem(position)
        // A null placeholder item takes the else branch and binds as a normal row.
        when(item?.itemType) {
            ITEM_TYPE_AD -> bindAdView(holder as ViewBindingHolder<ListitemAdExpressBinding>, position)
            // A closed ad row is hidden after the current layout pass rather than removed from the
            // list.
            ITEM_TYPE_AD_CLOSE -> holder.itemView.post {
                holder.setVisibility(false)
            }
            else -> bindNormalView(holder as ViewBindingHolder<ItemPicTextBinding>, position)
        }
    }

    private fun bindNormalView(holder: ViewBindingHolder<ItemPicTextBinding>, @SuppressLint("RecyclerView") position: Int) {
        val item = getItem(position)

        if (item?.content.isNullOrEmpty()) {
            holder.binding.tvContent.visibility = View.GONE
        } else {
            holder.binding.tvContent.visibility = View.VISIBLE
        }
        holder.binding.tvContent.text = item?.content.toString()
        val imageList = item?.imageList
        if (imageList.isNullOrEmpty()) {
            holder.binding.rvNinePic.visibility = View.GONE
            holder.binding.ivCover.visibility = View.GONE
        } else {
            // Exactly one image uses the cover view. Two or more use the grid, so three images
            // fill one row of three.
            if (imageList.size == 1) {
                holder.binding.rvNinePic.visibility = View.GONE
                holder.binding.ivCover.visibility = View.VISIBLE
                holder.binding.ivCover.load(imageList[0].thumbnail,R.drawable.bg_shape_solid_eeeeee_r6)
            } else {
                holder.binding.rvNinePic.visibility = View.VISIBLE
                holder.binding.ivCover.visibility = View.GONE
                // A new grid layout manager and adapter are made on every bind, so a recycled row
                // never shows the previous row's thumbnails.
                holder.binding.rvNinePic.layoutManager = GridLayoutManager(context, 3)
                val adapter = NinePicAdapter().apply {
                    setOnItemClickListener { _, view, _ ->
                        if (item?.needPay == 1 && !CacheManager.get().isVip) {
                            VipDialogUtil.showBuyVipDialog(this@PuzzleAdapter.context) { result ->
                                if (result) {
                                    this@PuzzleAdapter.onItemClickListener?.invoke(view, position)
                                }else{
                                    showShort("任务失败，请稍候重试")
                                }
                            }
                        }else {
                            this@PuzzleAdapter.onItemClickListener?.invoke(view, position)
                        }
                    }
                }
                holder.binding.rvNinePic.adapter = adapter
                val list = mutableListOf<String>()
                // Null thumbnails are skipped, so the grid can show fewer cells than imageList has
                // entries.
                item?.imageList?.forEach {bean->
                    bean.thumbnail?.let {
                        list.add(it)
                    }
                }
                adapter.submitList(list)
            }
        }

        // Only a value of 1 tints the icon. Every other value clears the tint, so a recycled row
        // doesn't keep it.
        if (item?.isFavorites == 1) {
            holder.binding.tvCollect.imageView.imageTintList = ColorStateList.valueOf(parseColor("#EB2B2D")) // 设置红色tint
        } else {
            holder.binding.tvCollect.imageView.imageTintList = null // 清除tint
        }

        val channelName = channel
        // Collect and share are hidden for one channel name and shown for all others.
        holder.binding.tvCollect.isVisible = channelName != "vivo"
        holder.binding.tvShare.isVisible = channelName != "vivo"

        holder.binding.tvCollect.textView.text = item?.collection.toString()
        holder.binding.tvDownload.textView.text =  context?.let { ContextCompat.getString(it, R.string.tab_puzzle) } ?: "ß"

        // The row's position is read at click time, so rows that shifted since binding report
        // where they are now.
        holder.binding.root.setOnClickListener(OnDebounceClickListener { view->
            onItemClickListener?.invoke(view,holder.bindingAdapterPosition)
        })
        // Each id must exist in this row's layout, because the !! throws on a missing view.
        childClickIds?.forEach { id ->
            holder.binding.root.findViewById<View>(id)!!.setOnClickListener(OnDebounceClickListener { view ->
                onItemChildClickListener?.invoke(view, holder.bindingAdapterPosition)
            })
        }
    }

    // Binds an ad row: it loads the ad on first bind, then attaches it on later binds.
    private fun bindAdView(holder: ViewBindingHolder<ListitemAdExpressBinding>, @SuppressLint("RecyclerView") position: Int) {
        val item = getItem(position)
        //加载广告
        if (item?.ttFeedAd == null) {
            // The row stays hidden until an ad is stored on the item.
            holder.itemView.post {
                holder.setVisibility(false)
            }
            // A request is made only when the config allows it. A missing config gives an empty ad
            // id.
            if (needLoadListAd(adConfigInfoItem)) {
                val adId = adConfigInfoItem?.adId ?: ""
                requestListAd(context, adId) {
                    // Storing the ad on the item sends the next bind of this row to the attach
                    // path below.
                    item?.ttFeedAd = it
                    // The item's row is looked up now, since the list may have shifted since.
                    notifyRowChanged(item)
                }
            }
            return
        }
        // Posted so it runs after layout. The ad view is detached from any earlier parent first,
        // since a view can have only one parent and may still sit in another holder.
        holder.itemView.post {
            holder.setVisibility(true)
            UIUtils.removeFromParent(item.ttFeedAd?.adView)
            holder.binding.listitemAdExpress.removeAllViews()
            holder.binding.listitemAdExpress.addView(item.ttFeedAd?.adView)
        }

        // Dismissing the ad clears it and switches the item to the closed type, so the rebind goes
        // through the hidden branch in onBindViewHolder.
        item?.ttFeedAd?.setDislikeCallback(
            context,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(index: Int, value: String?, enforce: Boolean) {
                    item.ttFeedAd = null
                    item.itemType = ITEM_TYPE_AD_CLOSE
                    notifyRowChanged(item)
                }

                override fun onCancel() {}
                override fun onShow() {}
            })
    }

    override fun getItemViewType(position: Int): Int {
        // peek reads an item without triggering a page load the way getItem does. Unloaded
        // positions count as normal rows.
        return peek(position)?.itemType ?: ITEM_TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<*> {
        return when(viewType) {
            // Both ad types share one layout, so a closed ad reuses an ad holder and is only
            // hidden.
            ITEM_TYPE_AD, ITEM_TYPE_AD_CLOSE -> ViewBindingHolder(ListitemAdExpressBinding.inflate(
                LayoutInflater.from(context), parent, false
            ))
            else -> ViewBindingHolder(ItemPicTextBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    companion object {
        /**
         * These values are stored in an item's itemType field and also serve as the view types.
         */
        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_AD = 1
        const val ITEM_TYPE_AD_CLOSE = 2
    }
}
