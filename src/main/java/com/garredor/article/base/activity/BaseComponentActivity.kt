/*
 * Base activity for Compose screens. It draws edge to edge and wraps the subclass's composable in
 * ArticleTheme, chosen from the shared themeTypeState, with window insets provided to the content.
 * Like the classic base, it forwards activity results to the UMeng share API.
 */
package com.garredor.article.base.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.garredor.article.ui.theme.CustomThemeManager
import com.google.accompanist.insets.ProvideWindowInsets
import com.belrelia.common.baseData.themeTypeState
import com.umeng.socialize.UMShareAPI

abstract class BaseComponentActivity : ComponentActivity() {
    abstract fun setContent():@Composable ()-> Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent{
            // themeTypeState is read inside the composable, so the theme is taken when the content
            // is composed.
            val currThemeType = themeTypeState.value
            // With decor fitting off, content draws under the system bars, and the insets supplied
            // below are what let screens pad for them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            CustomThemeManager.ArticleTheme ( currThemeType ) {
                ProvideWindowInsets(true, true, setContent())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
