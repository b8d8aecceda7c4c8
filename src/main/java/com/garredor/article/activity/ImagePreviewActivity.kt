/*
 * Shows an image preview by giving ImagePreviewCompose the intent's path list, starting index and
 * a back callback.
 */
package com.garredor.article.activity

import androidx.compose.runtime.Composable
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.ImagePreviewCompose

class ImagePreviewActivity : BaseComponentActivity() {

    private val bundle by lazy { intent.extras }

    private val imagePaths by lazy { bundle?.getStringArrayList("imagePaths") }

    /**
     * Falls back to 0 without extras; getInt also returns 0 for a missing key.
     */
    private val position by lazy { bundle?.getInt("position") ?: 0 }

    override fun setContent(): @Composable () -> Unit = {
        ImagePreviewCompose(imagePaths, position) { onBackPressedDispatcher.onBackPressed() }
    }
}
