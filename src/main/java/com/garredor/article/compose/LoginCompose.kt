/*
 * Builds the login screen, which offers one-tap social login through the Umeng SDK, an optional
 * account login, and an agreement checkbox that gates every login button. LoginScreen keeps three
 * pieces of local state (loading dialog, account dialog, agreement checked) that the buttons,
 * dialogs and lifecycle handler all read and write. A tap on a social button goes to doLogin,
 * which fetches the platform profile and passes a parameter map to LoginViewModel.login. The
 * account dialog sends its own map to the same method. The loading dialog closes when the loginSuc
 * observer fires, or earlier when doLogin reports an error, a cancel or a missing app.
 */
package com.garredor.article.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import com.belrelia.common.baseData.Nav
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.common.BaseScreen
import com.garredor.article.dialog.AccountLoginDialog
import com.garredor.article.dialog.WaitLoadingDialog
import com.garredor.article.ui.theme.color_ff09bb07
import com.garredor.article.ui.theme.color_ff181d2d
import com.garredor.article.ui.theme.color_ff333333
import com.garredor.article.ui.theme.color_ff43a3fc
import com.garredor.article.ui.theme.color_ff6200ee
import com.garredor.article.ui.theme.color_ffaaaaaa
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.showShort
import com.garredor.article.viewModel.LoginViewModel
import com.google.accompanist.drawablepainter.DrawablePainter
import com.google.accompanist.insets.navigationBarsHeight
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.OnLifecycleEvent

/**
 * 登陆
 */
@Composable
fun LoginCompose() {
    // The ViewModel is scoped to the current ViewModelStoreOwner, so the same instance survives
    // recompositions of this screen.
    val loginViewModel: LoginViewModel = viewModel()
    val context = LocalContext.current
    // The screen renders only when hosted in a BaseComponentActivity, because both the result
    // observer and the navigation calls need that activity; any other context leaves the
    // composable empty.
    if (context is BaseComponentActivity) {
        LoginScreen(activity = context, loginViewModel)
    }
}

/**
 * Holds the screen's state and wires lifecycle events, the login result, the buttons and both
 * dialogs together.
 */
@Composable
private fun LoginScreen(activity: BaseComponentActivity, loginViewModel: LoginViewModel) {
    // When true, WaitLoadingDialog is shown. It is set before each login attempt and cleared by
    // failure callbacks, by ON_PAUSE and by the loginSuc observer.
    val showWaitLoadingDialog = remember {
        mutableStateOf(false)
    }
    val showAccountLoginDialog = remember {
        mutableStateOf(false)
    }
    // Every login button reads this flag and refuses to proceed while it is false.
    val agreementChecked = remember {
        //默认未勾选
        mutableStateOf(false)
    }

    // The ViewModel's event bus registration follows ON_START and ON_STOP, so it is active only
    // while the screen is started.
    OnLifecycleEvent { owner, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                LogUtils.d("Lifecycle onresume")
                loginViewModel.registerEventBus()
            }
            Lifecycle.Event.ON_STOP -> {
                loginViewModel.unregisterEventBus()
            }

            // Any pause clears the loading flag, independent of whether a login request is still
            // pending.
            Lifecycle.Event.ON_PAUSE -> {
                showWaitLoadingDialog.value = false
            }

            else -> {

            }
        }
    }
    // The Observer is remembered per activity, so every recomposition passes the same instance
    // instead of a new one.
    loginViewModel.loginSuc.observe(activity, remember(activity) {
        Observer<Boolean> {
            // On success, the cached WeChat callback data is cleared and the main tab is set to
            // home before the main activity starts.
            if (it) {
                //清除微信回调数据
                CacheManager.get().clearWxLoginCode()
                CacheManager.get().setMainTabId(Nav.HOME_ID)
                ActivityNavigation.startMainActivity(activity)
            }

            // This runs for both true and false, so a failed login also closes the loading dialog
            // here.
            showWaitLoadingDialog.value = false
        }
    })

    // The back action opens the main activity rather than just closing this screen.
    BaseScreen(content = {
        Column(
            Modifier
                .background(color = color_white)
                .fillMaxWidth()
                .fillMaxHeight(), Arrangement.Top, Alignment.Start
        ) {
            Text(
                stringResource(id = R.string.app_name),
                Modifier.padding(start = 41.dp, top = 46.dp),
                color_ff181d2d,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold
            )

            Text(
                "为用户打造的美图和文案分享软件",
                Modifier.padding(start = 41.dp, top = 14.dp),
                color_ffaaaaaa,
                fontSize = 14.sp
            )

           //微信一键登录按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(start = 40.dp, top = 106.dp, end = 40.dp)
                    .background(
                        color_ff09bb07, RoundedCornerShape(10.dp)
                    )
                    .padding(vertical = 12.dp)
                    .clickable {
                        // With the agreement unchecked, only a toast appears and no loading state
                        // is set. Otherwise the loading dialog is shown before doLogin, which
                        // hides it itself on its failure paths.
                        if (!agreementChecked.value) {
                            showShort("阅读并同意用户协议和隐私协议，才能登录哟", true)
                        } else {
                            showWaitLoadingDialog.value = true
                            doLogin(
                                activity,
                                SHARE_MEDIA.WEIXIN,
                                loginViewModel
                            ) {
                                showWaitLoadingDialog.value = false
                            }
                        }

                    }, horizontalArrangement = Arrangement.Center, Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_login_wechat),
                    contentDescription = null,
                    tint = color_white
                )
                Text(
                    "微信一键登陆", Modifier
                        .padding(start = 3.dp)
                        .fillMaxHeight(), color_white, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }

            //QQ登录按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(start = 40.dp, top = 30.dp, end = 40.dp)
                    .background(
                        color_ff43a3fc, RoundedCornerShape(10.dp)
                    )
                    .padding(vertical = 12.dp)
                    .clickable {
                        if (!agreementChecked.value) {
                            showShort("阅读并同意用户协议和隐私协议，才能登录哟", true)
                        } else {
                            showWaitLoadingDialog.value = true
                            doLogin(activity, SHARE_MEDIA.QQ, loginViewModel) {
                                showWaitLoadingDialog.value = false
                            }
                        }

                    }, horizontalArrangement = Arrangement.Center, Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_login_qq),
                    contentDescription = null,
                    tint = color_white
                )
                Text(
                    "QQ登陆", Modifier
                        .padding(start = 3.dp)
                        .fillMaxHeight(), color_white, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }

            //账号登录按钮
            if (CacheManager.get().isReviewModel()) {
                // The account login button appears only when CacheManager reports review mode. The
                // current checkbox value is passed in, so the button repeats the agreement check.
                ShowAccountLogin(agreementChecked.value) {
                    showAccountLoginDialog.value = true
                }
            }

            //用户协议、隐私政策
            Spacer(modifier = Modifier.weight(1f))
            Row(
                Modifier
                    .padding(bottom = 70.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(), Arrangement.Center, Alignment.CenterVertically
            ) {
                // The unchecked state draws a drawable loaded through ContextCompat and wrapped in
                // DrawablePainter; the checked state uses a painter resource.
                Image(
                    painter = if (agreementChecked.value) {
                        painterResource(id = R.drawable.ic_pay_way_selected)
                    } else {
                        DrawablePainter(
                            ContextCompat.getDrawable(
                                activity, R.drawable.bg_choose_pay_way
                            )!!
                        )
                    },
                    contentDescription = stringResource(id = R.string.image_default),
                    modifier = Modifier
                        .clickable {
                            // Each tap flips the flag, which recomposes this image and changes
                            // whether the login buttons proceed.
                            agreementChecked.value = !agreementChecked.value
                        }
                        .size(10.dp)
                )
                Text(
                    "阅读并同意",
                    Modifier
                        .padding(start = 10.dp)
                        ,
                    color_ff333333,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    "《用户协议》",
                    Modifier
                        .clickable {
                            // Both agreement links open the web activity with a fixed page
                            // address.
                            ActivityNavigation.startWebActivity(
                                activity,
                                "https://login.example/mt-web/agreement.html"
                            )
                        },
                    color_ff6200ee,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    "和",
                    Modifier,
                    color_ff333333,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    "《隐私政策》",
                    Modifier
                        .clickable {
                            ActivityNavigation.startWebActivity(
                                activity,
                                "https://login.example/mt-web/privacy.html"
                            )
                        },
                    color_ff6200ee,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // Fills the navigation bar height so the agreement row sits above the system
            // navigation bar.
            Box(Modifier.navigationBarsHeight())
        }
    }, onBackClick = {
        ActivityNavigation.startMainActivity(activity)
    })

    //加载对话框
    WaitLoadingDialog(showWaitLoadingDialog.value)

    //账号登录对话框
    AccountLoginDialog(showAccountLoginDialog.value, {
        // Dismissing only closes the dialog; the loading state is left unchanged.
        showAccountLoginDialog.value = false
    }, { account, pwd ->
        showAccountLoginDialog.value = false
        // The account dialog is closed before loading is shown, so the two dialogs never appear
        // together. From here, only the loginSuc observer or a pause clears loading.
        showWaitLoadingDialog.value = true
        // loginType 3 and userType 3 mark account login, while doLogin sends loginType 1 or 2 with
        // userType 1.
        val paramsMap = hashMapOf<String, Any>(
            "loginType" to 3, "userName" to account, "password" to pwd, "userStatus" to 0, "userType" to 3
        )
        loginViewModel.login(paramsMap)
    })
}

/**
 * Preview of the account button in its checked state, with a click action that does nothing.
 */
@Composable
@Preview
private fun ShowAccountLogin() {
    ShowAccountLogin(true) {

    }
}

/**
 * Draws the grey account login button. A tap runs clickListener only when agreementChecked is true
 * and shows the agreement toast otherwise.
 */
@Composable
fun ShowAccountLogin(agreementChecked: Boolean, clickListener: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(start = 40.dp, top = 30.dp, end = 40.dp)
            .background(
                color_ffaaaaaa, RoundedCornerShape(10.dp)
            )
            .padding(vertical = 12.dp)
            .clickable {
                if (!agreementChecked) {
                    showShort("阅读并同意用户协议和隐私协议，才能登录哟", true)
                } else {
                    clickListener()
                }

            }, horizontalArrangement = Arrangement.Center, Alignment.CenterVertically
    ) {
        Text(
            "账号登录", Modifier
                .padding(start = 3.dp)
                .fillMaxHeight(), color_white, fontSize = 14.sp, fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

}


/**
 * Checks that the platform's app is installed and, if so, requests the user's platform profile and
 * forwards it to the ViewModel. hideLoading runs on every path that ends without a login request.
 */
private fun doLogin(
    context: BaseComponentActivity,
    shareMedia: SHARE_MEDIA,
    loginViewModel: LoginViewModel,
    hideLoading: () -> Unit
) {
    val shareAPI = UMShareAPI.get(context)
    // Set as a side effect of the when below: 1 for WEIXIN, 2 for QQ, and it stays 0 for any other
    // platform, which gets a generic install message.
    var loginType = 0
    val msg = when (shareMedia) {
        SHARE_MEDIA.WEIXIN -> {
            loginType = 1
            "请先安装微信，再登录"
        }

        SHARE_MEDIA.QQ -> {
            loginType = 2
            "请先安装QQ，再登陆"
        }

        else -> {
            "请先安装相应的软件，再登陆"
        }
    }
    // WEIXIN must pass both an AppUtils package check and the SDK's isInstall check. Every other
    // platform is checked only through isInstall.
    if (shareMedia == SHARE_MEDIA.WEIXIN && !AppUtils.isAppInstalled("com.tencent.mm")) {
        showShort(msg)
        hideLoading()
    } else if (!shareAPI.isInstall(context, shareMedia)) {
        showShort(msg)
        hideLoading()
    } else {
        // Results arrive through the UMAuthListener callbacks. onComplete does not call
        // hideLoading; the loading dialog then waits for the loginSuc observer.
        shareAPI.getPlatformInfo(context, shareMedia, object : UMAuthListener {
            // 第三方登录获取用户信息
            override fun onComplete(
                share_media: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?
            ) {
                // 日志中不输出令牌
                LogUtils.d(
                    " getPlatformInfo : ",
                    GsonUtils.toJson(data?.filterKeys { !it.contains("token", ignoreCase = true) })
                )
                // Missing keys, or a null data map, become empty strings, so every value in the
                // map is non-null.
                val thirdPartyParams = hashMapOf<String, Any>().apply {
                    put("loginType", loginType)
                    // An empty unionid falls back to uid. A missing unionid key is not equal to
                    // the empty string, so it yields an empty value instead. Example: unionid ""
                    // and uid "u1" give "u1".
                    put(
                        "unionid",
                        if (data?.get("unionid") == "") (data?.get("uid") ?: "") else (data?.get("unionid")
                            ?: "")
                    )
                    put("userName", data?.get("name") ?: "")
                    put("userCity", data?.get("city") ?: "")
                    put("userHead", data?.get("iconurl") ?: "")
                    put("userProvince", data?.get("province") ?: "")
                    // The openId field is always taken from uid, even when uid was also used as
                    // unionid above.
                    put("userOpenId", data?.get("uid") ?: "")
                    put("userStatus", 0)
                    put("userType", 1)
                }
                // The ViewModel receives the same login call as account login; only the contents
                // of the map differ.
                loginViewModel.login(thirdPartyParams)
            }

            // Both error and cancel just close the loading dialog and show no message to the user.
            override fun onError(
                platform: SHARE_MEDIA?, action: Int, t: Throwable?
            ) {
                hideLoading()
            }

            // Cancelling at the platform's authorization step leaves the screen as it was, with
            // the agreement still checked.
            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                hideLoading()
            }

            override fun onStart(p0: SHARE_MEDIA?) {
            }
        })
    }

}
