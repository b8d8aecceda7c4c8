package com.garredor.article.compose.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garredor.article.model.ImgTextItemBean

internal object ComposableSingletonsPictureTextPagerItem {
  /**
   * The Int index is ignored, and a null item goes straight to PictureTextItem at full width.
   */
  val `lambda-1`: @Composable LazyItemScope.(Int, ImgTextItemBean?) -> Unit =
      { _: Int, it: ImgTextItemBean? ->
        PictureTextItem(
            imgTextLabelBean = it,
            modifier = Modifier.fillMaxWidth()
        )
      }
}
