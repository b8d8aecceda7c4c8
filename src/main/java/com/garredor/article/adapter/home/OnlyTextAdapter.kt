/*
 * Binds a paged stream of ArticleItemBean into text rows, each with a copy button that puts the
 * article text on the clipboard. Copying is checked in order: a logged-out user is sent to login,
 * and a paid article (needPay 1) seen by a non-VIP user first goes through the VIP purchase
 * dialog. Everyone else copies at once.
 */
package com.garredor.article.adapter.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.ClipboardUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.base.adapter.ViewBindingHolder
import com.garredor.article.databinding.ItemOnlyTextBinding
import com.garredor.article.model.ArticleItemBean
import com.garredor.article.util.CacheManager
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.util.showShort

/**
 * 首页文章列表适配器
 */
class OnlyTextAdapter(private val context: Activity) :
    PagingDataAdapter<ArticleItemBean, ViewBindingHolder<ItemOnlyTextBinding>>(object :
        DiffUtil.ItemCallback<ArticleItemBean>() {
        /**
         * Identity is the content text itself, so two articles with equal text count as the same
         * row. A changed text is diffed as one row removed and another inserted, not as an update.
         */
        override fun areItemsTheSame(oldItem: ArticleItemBean, newItem: ArticleItemBean): Boolean {
            return oldItem.content == newItem.content
        }

        override fun areContentsTheSame(
            oldItem: ArticleItemBean,
            newItem: ArticleItemBean
        ): Boolean {
            return oldItem.content == newItem.content
        }
    }) {


    override fun onBindViewHolder(
        holder: ViewBindingHolder<ItemOnlyTextBinding>,
        position: Int
    ) {
        val item = getItem(position)
        holder.binding.tvContent.setText(item?.content.toString())

        // The item is captured at bind time, so the click acts on the bean this holder was last
        // bound to.
        holder.binding.ivCopy.setOnClickListener(OnDebounceClickListener{
            // Login is checked before payment, so a logged-out user never reaches the VIP dialog.
            if (!CacheManager.get().isLogin()) {
                ActivityNavigation.startLogin(context)
                return@OnDebounceClickListener
            }

            // Only needPay == 1 for a non-VIP user opens the dialog. A null item or any other
            // value copies directly. Inside the dialog callback, text is copied only when the
            // callback reports success.
            if (item?.needPay == 1 && !CacheManager.get().isVip()) {
                VipDialogUtil.showBuyVipDialog(context) { success ->
                    if (success) {
                        ClipboardUtils.copyText(item.content ?: "")
                        showShort("已复制到剪切板", true)
                    } else {
                        showShort("任务失败，请稍候重试")
                    }
                }
            } else {
                ClipboardUtils.copyText(item?.content ?: "")
                showShort("已复制到剪切板")
            }
        })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingHolder<ItemOnlyTextBinding> {
        return ViewBindingHolder(ItemOnlyTextBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
