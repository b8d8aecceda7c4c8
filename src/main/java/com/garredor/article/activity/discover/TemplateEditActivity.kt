/*
 * Starts template editing by handing TemplateEditCompose a TemplateItemBean and a local
 * MediaResource image, both read lazily from one shared extras bundle, plus a back callback.
 */
package com.garredor.article.activity.discover

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.share.TemplateEditCompose
import com.garredor.article.model.TemplateItemBean
import github.leavesczy.matisse.MediaResource

class TemplateEditActivity : BaseComponentActivity() {

    private val bundle by lazy { intent.extras }

    /**
     * Serializable lookup with a nullable cast, so a missing key gives null.
     */
    private val templateItemBean by lazy { bundle?.getSerializable("templateItemBean") as TemplateItemBean? }

    /**
     * Parcelable MediaResource; null when there are no extras or no such key.
     */
    private val localImage by lazy { bundle?.getParcelable<MediaResource>("localImage") }

    override fun setContent(): @Composable () -> Unit = {
        TemplateEditCompose(templateItemBean, localImage) {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
