/*
 * Paged list of template cards mixed with feed-ad slots. Each TemplateItemBean's itemType picks
 * one of three row kinds, and onCreateViewHolder and onBindViewHolder must agree on them. Ad rows
 * request an ad lazily on the first bind, store the result on the item and ask for that row to be
 * redrawn; the next bind attaches the ad's view. Picking a reason in the ad's dislike dialog turns
 * the row into a hidden closed-ad row. Clicks on template cards go to the single listener set
 * through setOnItemClickListener.
 */
package com.garredor.article.adapter.discover

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.garredor.article.R
import com.garredor.article.adUtil.needLoadListAd
import com.garredor.article.adUtil.notifyRowChanged
import com.garredor.article.adUtil.requestListAd
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.databinding.ItemTemplateBinding
import com.garredor.article.databinding.TemplateListitemAdExpressBinding
import com.garredor.article.model.AdConfigInfoItem
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.UIUtils
import com.garredor.article.util.load
import com.bytedance.sdk.openadsdk.TTAdDislike

class TemplateAdapter(private val context: Activity?, private val adConfigInfoItem: AdConfigInfoItem?) :
    PagingDataAdapter<TemplateItemBean, ViewBindingHolder<*>>(object :
        DiffUtil.ItemCallback<TemplateItemBean>() {
        /**
         * Two rows that both carry an ad count as the same item whatever their ids. A row with a
         * loaded ad and one without count as different. Rows without ads match by id.
         */
        override fun areItemsTheSame(oldItem: TemplateItemBean, newItem: TemplateItemBean): Boolean {
            return if (oldItem.ttFeedAd == null && newItem.ttFeedAd == null) {
                oldItem.id == newItem.id
            } else {
                oldItem.ttFeedAd != null && newItem.ttFeedAd != null
            }
        }

        override fun areContentsTheSame(
            oldItem: TemplateItemBean,
            newItem: TemplateItemBean,
        ): Boolean {
            // Contents match only for equal ids that are non-null and non-zero, so rows with a
            // null or 0 id are treated as changed on every diff.
            return (oldItem.id != null && oldItem.id != 0) && (oldItem.id == newItem.id)
        }
    }) {
    // Receives the adapter, the clicked view and the holder's adapter position at click time.
    private var onItemClickListener: ((TemplateAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((TemplateAdapter, View, Int) -> Unit)) {
        this.onItemClickListener = onItemClickListener
    }

    companion object {
        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_AD = 1
        const val ITEM_TYPE_AD_CLOSE = 2
    }

    override fun getItemViewType(position: Int): Int {
        // peek reads without triggering a page load. A not-yet-loaded placeholder (null) is
        // treated as a normal row.
        return peek(position)?.itemType ?: ITEM_TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: ViewBindingHolder<*>, position: Int) {
        val item = getItem(position)
        when (item?.itemType) {
            ITEM_TYPE_AD -> {
                // This unchecked cast relies on onCreateViewHolder having built the ad layout for
                // this view type.
                bindAdView((holder as ViewBindingHolder<TemplateListitemAdExpressBinding>), position)
            }

            ITEM_TYPE_AD_CLOSE -> {
                // Deferred with post, so the hiding runs after this bind returns.
                holder.itemView.post {
                    holder.setVisibility(false)
                }
            }

            else -> {
                bindNormalView((holder as ViewBindingHolder<ItemTemplateBinding>), position)
            }
        }
    }

    private fun bindAdView(
        holder: ViewBindingHolder<TemplateListitemAdExpressBinding>,
        position: Int,
    ) {
        val item = getItem(position)
        // When there is no ad yet, the slot is hidden. If needLoadListAd allows it for this
        // config, an ad is requested, sized from the row width read inside post. For a 1080-pixel
        // row the size arguments are 540 and 1080.
        if (item?.ttFeedAd == null) {
            holder.itemView.post {
                if (needLoadListAd(adConfigInfoItem)) {
                    requestListAd(
                        context,
                        adConfigInfoItem?.adId ?: "",
                        holder.itemView.width / 2,
                        holder.itemView.width
                    ) {
                        // The item is mutated in place and its row redrawn, so the rebind takes
                        // the branch below.
                        item?.ttFeedAd = it
                        notifyRowChanged(item)
                    }
                }
                holder.setVisibility(false)
            }
        } else {
            holder.itemView.post {
                holder.setVisibility(true)
                // A View can have only one parent, and a recycled ad view may still sit in another
                // row's container. So it is detached first and this container is cleared before
                // the ad view is added.
                UIUtils.removeFromParent(item.ttFeedAd?.adView)
                holder.binding.listitemAdExpress.removeAllViews()
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                holder.binding.listitemAdExpress.addView(item.ttFeedAd?.adView, params)
            }
            item.ttFeedAd?.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {

                override fun onSelected(index: Int, value: String?, enforce: Boolean) {
                    // Dropping the ad and marking the row closed makes the next bind hide it
                    // instead of requesting a new ad.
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

    private fun bindNormalView(holder: ViewBindingHolder<ItemTemplateBinding>, position: Int) {
        val item = getItem(position)
        holder.binding.ivTemplate.load(
            item?.thumbnail, R.drawable.bg_shape_solid_eeeeee_r6, 6f
        )
        // A null or zero count hides the label; any other count is formatted into the use_num
        // string. context!! throws if the adapter was built with a null Activity.
        if (item?.useNum == null || item.useNum == 0) holder.binding.tvUseNum.visibility = View.GONE
        else {
            holder.binding.tvUseNum.visibility = View.VISIBLE
            holder.binding.tvUseNum.text =
                String.format(ContextCompat.getString(context!!, R.string.use_num), item.useNum)
        }

        holder.binding.root.setOnClickListener(OnDebounceClickListener {
            // The position is read at click time, so it stays current after items shift. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            onItemClickListener?.invoke(this@TemplateAdapter, it, holder.bindingAdapterPosition)
        })
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<*> {
        return when (viewType) {
            // Closed-ad rows reuse the ad container layout, which matches the cast used for ad
            // rows in onBindViewHolder.
            ITEM_TYPE_AD, ITEM_TYPE_AD_CLOSE -> {
                ViewBindingHolder(TemplateListitemAdExpressBinding.inflate(LayoutInflater.from(context)))
            }

            else -> {
                ViewBindingHolder(ItemTemplateBinding.inflate(LayoutInflater.from(context)))
            }
        }
    }
}
