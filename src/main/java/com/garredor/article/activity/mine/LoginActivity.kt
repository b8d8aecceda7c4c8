/*
 * Login screen that shows LoginCompose. Unless it is started with jumpToMain set to false, it
 * sends the back press to the main activity.
 */
package com.garredor.article.activity.mine

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import com.garredor.article.ActivityNavigation
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.compose.LoginCompose

/**
 * 登录页面
 */
class LoginActivity : BaseComponentActivity() {
    /**
     * Defaults to true when the intent has no such extra.
     */
    private val jumpToMain: Boolean by lazy {
        intent.getBooleanExtra("jumpToMain", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 处理返回键
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(jumpToMain) {
                override fun handleOnBackPressed() {
                    ActivityNavigation.startMainActivity(this@LoginActivity)
                }
            }
        )
    }

    override fun setContent(): @Composable () -> Unit = {
        LoginCompose()
    }
}
