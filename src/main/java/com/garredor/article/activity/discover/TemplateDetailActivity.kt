/*
 * Shows one template's details by reading a serialized TemplateItemBean from the intent extras and
 * passing it, with a back callback, to TemplateDetailCompose.
 */
package com.garredor.article.activity.discover

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.share.TemplateDetailCompose
import com.garredor.article.model.TemplateItemBean

/**
 * @description 每个模板介绍的详情
 */
class TemplateDetailActivity : BaseComponentActivity() {

    /**
     * The nullable cast lets a missing key produce null.
     */
    private val templateItemBean by lazy { intent.extras?.getSerializable("templateItemBean") as TemplateItemBean? }

    override fun setContent(): @Composable () -> Unit = {
        TemplateDetailCompose(templateItemBean) { onBackPressedDispatcher.onBackPressed() }
    }
}
