/*
 * Settings screen that shows two in-app web links, logout and account-cancellation actions, and a
 * filing-number link, all inside BaseScreen with the back button wired to onFinish. Taps call
 * LoginViewModel.loginOut or loginOff. Their LiveData results are observed against the hosting
 * activity's lifecycle. A true result clears cached user info through CacheManager, opens login
 * through ActivityNavigation and posts LoginOutEvent on the default EventBus. When the context is
 * not a ComponentActivity, taps still reach the view model, but their results are not handled
 * here.
 */
package com.garredor.article.compose.mine

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Observer
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.common.BaseScreen
import com.garredor.article.event.LoginOutEvent
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_ff858585
import com.garredor.article.ui.theme.color_ffdddddd
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.showShort
import com.garredor.article.viewModel.LoginViewModel
import org.greenrobot.eventbus.EventBus

@Composable
fun SettingCompose(
    onFinish: () -> Unit
) {
    // remember keeps one LoginViewModel across recompositions, so the observers and click handlers
    // below share one instance. It is not held in a ViewModelStore, so a new one is built whenever
    // this composable re-enters composition.
    val viewModel = remember { LoginViewModel() }
    val mContext = LocalContext.current
    // Logout / account cancellation results can only be observed when hosted in an activity
    if (mContext is ComponentActivity) {
        // observe runs again on every recomposition. Wrapping the Observer in remember hands
        // LiveData the same object each time, and LiveData ignores a repeat registration of an
        // observer already bound to that owner, so one result is not handled several times.
        viewModel.loginOutSuc.observe(mContext, remember { Observer {
            // Only a true value acts; false leaves the user on this screen with the cached user
            // info untouched. The cache is cleared before the login screen is started and before
            // the event is posted.
            if (it) {
                CacheManager.get().clearUserInfo()
                ActivityNavigation.startLogin(mContext)
                EventBus.getDefault().post(LoginOutEvent())
            }
        } })

        // Account cancellation clears the cache, opens login and posts LoginOutEvent like logout,
        // and also shows a short toast.
        viewModel.loginOffSuc.observe(mContext, remember { Observer {
            if (it) {
                CacheManager.get().clearUserInfo()
                ActivityNavigation.startLogin(mContext)
                EventBus.getDefault().post(LoginOutEvent())
                showShort("注销成功")
            }
        } })
    }
    BaseScreen(
        content = {
            Column(
                modifier = Modifier.padding(start = 18.dp, end = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The clickable comes after the top padding, so the 11dp gap stays outside the tap
                // target, while the label and arrow share one target that opens the page in the
                // app's web activity.
                Row (modifier = Modifier
                    .padding(top = 11.dp)
                    .clickable {
                        ActivityNavigation.startWebActivity(
                            mContext,
                            "https://app.example/mt-web/agreement.html"
                        )
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically){
                    // weight(1f) gives the label all the width the arrow leaves, which pushes the
                    // arrow to the row's end.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 14.dp),
                        text = "用户协议",
                        color = color_ff001833,
                        fontSize = 13.sp
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null
                    )
                }

                // A full-width 0.5dp Spacer with a background acts as a divider line under the row
                // above.
                Spacer(modifier = Modifier
                    .background(color_ffdddddd)
                    .fillMaxWidth()
                    .height(0.5.dp)
                )

                Row (modifier = Modifier
                    .padding(top = 11.dp)
                    .clickable {
                        ActivityNavigation.startWebActivity(
                            mContext,
                            "https://app.example/mt-web/privacy.html"
                        )
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically){
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 14.dp),
                        text = "隐私政策",
                        color = color_ff001833,
                        fontSize = 13.sp
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null
                    )
                }

                Spacer(modifier = Modifier
                    .background(color_ffdddddd)
                    .fillMaxWidth()
                    .height(0.5.dp))

                // When the Column has a bounded height, this weighted Spacer takes the leftover
                // height and pushes the logout, cancellation and filing texts to the bottom.
                Spacer(Modifier.weight(1f))
                // Modifier order shapes the button: the outer padding insets it, the background
                // draws the rounded fill across the full width, and the inner 18dp vertical
                // padding sets its height around the centred label.
                Text(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(color_ff001833, shape = RoundedCornerShape(40.dp))
                        .padding(vertical = 18.dp)
                        .clickable {
                            // This only starts the request; navigation happens later, when
                            // loginOutSuc emits true to the observer above.
                            viewModel.loginOut()
                        },
                    text = "退出登录",
                    textAlign = TextAlign.Center,
                    color = color_white,
                    fontSize = 13.sp)

                Text(text = "注销账号",
                    modifier = Modifier
                        .padding(bottom = 30.dp)
                        .clickable {
                            // The tap calls loginOff directly; its outcome is handled by the
                            // loginOffSuc observer, which also shows a toast.
                            viewModel.loginOff()
                        },
                    color = color_ff3a3a3c,
                    fontSize = 13.sp,

                )

                Text(text = "应用备案号:渝ICP备2021002175号-7A",
                    modifier = Modifier
                        .padding(bottom = 50.dp)
                        .clickable {
                            // A plain VIEW intent with an https URI lets the system choose a
                            // browser, instead of the in-app web activity that the rows above use.
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse("https://beian.miit.gov.cn/") // 网址
                            mContext.startActivity(intent)
                        },
                    fontWeight = FontWeight.Normal,
                    color = color_ff858585,
                    fontSize = 12.sp,
                )



            }
        },
        title = "设置",
        backgroundColor = color_white,
        titleColor = color_ff001833,
        onBackClick = { onFinish() }
    )
}

/**
 * Renders the screen in the IDE preview with a no-op back handler.
 */
@Preview(showBackground = true)
@Composable
fun ShowSettingCompose() {
    SettingCompose(onFinish = {})
}
