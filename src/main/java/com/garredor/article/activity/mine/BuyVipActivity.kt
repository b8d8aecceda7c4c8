/*
 * Hosts the VIP purchase screen in Compose and turns Alipay results into app-wide EventBus events.
 * The activity registers on the default EventBus in onCreate and unregisters in onDestroy. A
 * message with what SDK_PAY_FLAG whose obj is a result map goes to mHandler. That handler either
 * schedules a delayed success post or posts a cancel or fail event. The two subscriber methods
 * dispose the ComposeView's composition when user or VIP info changes.
 */
package com.garredor.article.activity.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.bean.PayResult
import com.garredor.article.common.BaseScreen
import com.garredor.article.compose.mine.BuyVipCompose
import com.garredor.article.event.PayCancelEvent
import com.garredor.article.event.PayFailEvent
import com.garredor.article.event.PaySuccessEvent
import com.garredor.article.event.UserInfoChanged
import com.garredor.article.event.UserVipInfoChanged
import com.garredor.article.ui.theme.CustomThemeManager
import com.garredor.article.util.showShort
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belrelia.common.baseData.themeTypeState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Class: [BuyVipActivity].
 * 购买 vip
 */
class BuyVipActivity : ComponentActivity() {
    /**
     * ComposeView found after setContent, which the subscribers dispose. It stays null if the
     * content frame's first child is not a ComposeView.
     */
    private var rootView: ComposeView? = null

    /**
     * Values of Message.what that mHandler dispatches on.
     */
    companion object {
        const val SDK_PAY_FLAG = 1
        const val CHECK_ORDER_STATE = 2
    }

    @SuppressLint("VisibleForTests")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册EventBus
        EventBus.getDefault().register(this)
        setContent {
            // Reading themeTypeState through the delegate makes a theme change recompose this
            // content with the new theme.
            val type by themeTypeState
            // Lets content draw behind the system bars; it sits inside the composable, so it runs
            // again on every recomposition.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            CustomThemeManager.ArticleTheme(type, content = {
                val systemUiController = rememberSystemUiController()
                // Make the status bar transparent, and use
                // dark icons if we're in light theme
                systemUiController.setStatusBarColor(
                    color = Color.Transparent,
                    darkIcons = MaterialTheme.colors.isLight
                )
                BaseScreen(
                    content = {
                        BuyVipCompose(this) { onBackPressedDispatcher.onBackPressed() }
                    },
                    false
                )
            })
        }
        // The lookup must come after setContent, which adds the ComposeView as the first child of
        // android.R.id.content.
        rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
    }

    /**
     * Field initialiser, so the Handler binds to the looper of the thread constructing the
     * activity; the !! throws if that thread has no looper.
     */
    @SuppressLint("HandlerLeak")
    var mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // Unchecked cast: msg.obj must be a string map, or a ClassCastException is
                    // thrown.
                    val payResult = PayResult((msg.obj as Map<String?, String?>))
                    val resultInfo: String = payResult.result
                    LogUtils.e("aliPay", GsonUtils.toJson(payResult))
                    val resultStatus: String = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //延迟3秒后检查订单状态
                        val checkOrder = Message.obtain()
                        // The order id rides on the follow-up message, so a "9000" result posts
                        // PaySuccessEvent("ali", orderId) 3000 ms later.
                        checkOrder.obj = payResult.orderId
                        checkOrder.what = CHECK_ORDER_STATE
                        sendMessageDelayed(checkOrder, 3000)
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // "6001"代表用户中途取消支付操作
                        showShort("购买VIP失败,请重试~")
                        // Only "6001" counts as a cancel; every other non-"9000" status, such as
                        // "4000", posts PayFailEvent.
                        if ("6001" == resultStatus) {
                            EventBus.getDefault().post(PayCancelEvent())
                        } else {
                            EventBus.getDefault().post(PayFailEvent())
                        }
                    }
                }
                CHECK_ORDER_STATE -> {
                    EventBus.getDefault().post(PaySuccessEvent("ali", msg.obj as String))
                }
                else -> {}
            }
        }
    }

    /**
     * Both subscribers react only to a non-null event and log any exception instead of letting it
     * reach EventBus.
     */
    @Subscribe
    fun userInfoChanged(userInfoChanged: UserInfoChanged?) {
        try {
            userInfoChanged?.let {
                rootView?.disposeComposition()
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

    }

    @Subscribe
    fun userVipInfoChanged(userInfoChanged: UserVipInfoChanged?) {
        try {
            userInfoChanged?.let {
                rootView?.disposeComposition()
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

    }

    /**
     * Unregistering pairs with the register call in onCreate, so the bus stops holding and
     * delivering to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
