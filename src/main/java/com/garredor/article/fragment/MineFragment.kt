/*
 * Renders the MineCompose screen inside a Compose-hosting fragment and listens on the default
 * EventBus for UserInfoChanged and UserVipInfoChanged while the fragment exists. Either event
 * disposes the composition held by the fragment's root ComposeView.
 */
package com.garredor.article.fragment

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.base.fragment.BaseComponentFragment
import com.garredor.article.compose.mine.MineCompose
import com.garredor.article.event.UserInfoChanged
import com.garredor.article.event.UserVipInfoChanged
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MineFragment : BaseComponentFragment() {

    companion object {

        fun getInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun setContent(): @Composable (() -> Unit) {
        return {
            MineCompose(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists; then view is null and the safe call does nothing.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. A root view that is
     * not a ComposeView makes the cast throw, which is caught and logged.
     */
    @Subscribe
    fun userInfoChanged(userInfoChanged: UserInfoChanged?) {
        if (userInfoChanged != null) {
            try {
                (view as ComposeView?)?.disposeComposition()
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }


    @Subscribe
    fun userVipInfoChanged(userVipInfoChanged: UserVipInfoChanged?) {
        if (userVipInfoChanged != null) {
            try {
                (view as ComposeView?)?.disposeComposition()
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }
}
