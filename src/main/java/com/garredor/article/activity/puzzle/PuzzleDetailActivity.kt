/*
 * Opens the puzzle detail screen from the intent extra stored under homeItemBean. A PuzzleItemBean
 * is used as is, an ImgTextItemBean is copied field by field into a new PuzzleItemBean, and any
 * other extra, or none, gives null. The result goes to PuzzleDetailCompose together with a back
 * action that goes through the back-pressed dispatcher.
 */
package com.garredor.article.activity.puzzle

import androidx.compose.runtime.Composable
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.puzzle.PuzzleDetailCompose
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.model.PuzzleItemBean

// Activity显示类
class PuzzleDetailActivity : BaseComponentActivity() {

    /**
     * Resolved lazily on first read from setContent, so the extras are read and logged once; the
     * log line serializes whatever arrived, null included.
     */
    private val imgTextItemBean by lazy {
        val serializable = intent.extras?.getSerializable("homeItemBean")
        LogUtils.d("homeItemBean: ${GsonUtils.toJson(serializable)}")
        if (serializable is PuzzleItemBean) {
            serializable
        } else if (serializable is ImgTextItemBean) {
            // The arguments are positional, so they must follow the parameter order of the
            // PuzzleItemBean constructor; a field added or moved there needs this list changed to
            // match.
            PuzzleItemBean(
                serializable.id,
                serializable.content,
                serializable.type,
                serializable.isDel,
                serializable.collection,
                serializable.save,
                serializable.share,
                serializable.browse,
                serializable.isPuzzle,
                serializable.createTime,
                serializable.needPay,
                serializable.thumbnailUrl,
                serializable.typeName,
                serializable.userId,
                serializable.isFavorites,
                serializable.imageList,
                serializable.isshare,
                serializable.count
            )
        } else {
            null
        }
    }

    override fun setContent(): @Composable () -> Unit = {
        PuzzleDetailCompose(imgTextItemBean) { onBackPressedDispatcher.onBackPressed() }
    }
}
