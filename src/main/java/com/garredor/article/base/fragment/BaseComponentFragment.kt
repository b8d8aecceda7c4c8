/*
 * Base fragment whose view is a new ComposeView hosting the subclass's composable inside
 * ArticleTheme, picked from themeTypeState, with window insets provided. Unlike the Compose
 * activity base, it does not change decor fitting.
 */
package com.garredor.article.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.garredor.article.ui.theme.CustomThemeManager
import com.google.accompanist.insets.ProvideWindowInsets
import com.belrelia.common.baseData.themeTypeState

abstract class BaseComponentFragment : Fragment() {
    abstract fun setContent():@Composable ()-> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent{
                val currThemeType = themeTypeState.value
                CustomThemeManager.ArticleTheme(currThemeType) {
                    // The qualified this makes the call resolve to the fragment's abstract
                    // setContent, not ComposeView's setContent in scope here.
                    ProvideWindowInsets(true, true, this@BaseComponentFragment.setContent())
                }
            }
        }

    }
}
