/*
 * Builds the VIP purchase screen and launches the WeChat or Alipay payment for the chosen plan.
 * BuyVipCompose loads plans and customer-service info through LoginViewModel, then renders
 * BuyVipPage with a PayWayDialog whose price comes from the selected plan's amount and discount.
 * BuyViewModel's order LiveData drive the payments: a WeChat order result goes to wxPay, and an
 * Alipay order goes to aliPay, which pays on a worker thread and posts the outcome to the
 * activity's handler. A paySuc event reloads the cached VIP state so the header shows the new
 * expiry. The event bus is registered on ON_START and unregistered on ON_STOP.
 */
package com.garredor.article.compose.mine

import android.os.Message
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.Application
import com.garredor.article.R
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.dialog.PayWayDialog
import com.garredor.article.model.AliOrderInfo
import com.garredor.article.model.CreateOrderResult
import com.garredor.article.model.UserInfo
import com.garredor.article.model.UserVipInfo
import com.garredor.article.model.VipInfo
import com.garredor.article.ui.theme.color_ff333333
import com.garredor.article.ui.theme.color_ff666666
import com.garredor.article.ui.theme.color_ff916fd8
import com.garredor.article.ui.theme.color_ffbc8dec
import com.garredor.article.ui.theme.color_ffc593e5
import com.garredor.article.ui.theme.color_ffd09adc
import com.garredor.article.ui.theme.color_ffd9a1d4
import com.garredor.article.ui.theme.color_ffe3a7cc
import com.garredor.article.ui.theme.color_transparent
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.keepScale2
import com.garredor.article.util.parseFloat
import com.garredor.article.viewModel.BuyViewModel
import com.garredor.article.viewModel.LoginViewModel
import com.google.accompanist.insets.statusBarsHeight
import com.tencent.mm.opensdk.modelpay.PayReq
import unnamed.OnLifecycleEvent
import java.math.BigDecimal

/**
 * Screen entry point. Nothing is drawn until vipInfoList has a value, so the page appears only
 * after the plan list has loaded.
 */
@Composable
fun BuyVipCompose(buyVipActivity: BuyVipActivity, onFinish: () -> Unit) {
    val loginViewModel = viewModel<LoginViewModel>()
    // Keyed on the view model instance, so both requests run once on first composition, not on
    // every recomposition.
    LaunchedEffect(loginViewModel) {
        loginViewModel.getVipInfo()
        loginViewModel.getKeFuInfo()
    }
    // Read straight from the cache on each recomposition and not held as state, so a change to the
    // cached user shows only when something else recomposes.
    val userInfo = CacheManager.get().getUserInfo()
    val userVipInfoState =
        remember { mutableStateOf<UserVipInfo?>(CacheManager.get().getUserVipInfo()) }
    val vipInfoList by loginViewModel.vipInfoList.observeAsState()
    val keFuInfo = loginViewModel.keFuInfo.observeAsState()

    val viewModel = viewModel<BuyViewModel>()
    val vipInfoState = remember { mutableStateOf<VipInfo?>(null) }
    val dialogState = remember { mutableStateOf(false) }
    // observe runs on every recomposition, but remember keeps one Observer instance, and LiveData
    // ignores a second observe of the same observer with the same owner, so no duplicate payment
    // callbacks are added.
    viewModel.createOrderState.observe(buyVipActivity, remember { Observer {
        it?.let {
            wxPay(it)
        }
    } })

    // Uses the same remembered-observer pattern. A non-null Alipay order starts a background
    // payment for each emission this observer receives.
    viewModel.createAliOrderState.observe(buyVipActivity, remember { Observer {
        it?.let {
            aliPay(it, buyVipActivity)
        }
    } })

    // Ties event-bus registration to the started state, so ON_START always pairs with the ON_STOP
    // that follows it.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            viewModel.registerEventBus()
        }
        if (event == Lifecycle.Event.ON_STOP) {
            viewModel.unregisterEventBus()
        }
    }

    // Refresh the cached VIP state once a payment has succeeded
    viewModel.paySuc.observe(LocalLifecycleOwner.current, remember { Observer {
        // Only a successful payState updates the state. A failed or cancelled payment leaves the
        // shown VIP info unchanged.
        if (it.payState) {
            userVipInfoState.value = CacheManager.get().getUserVipInfo()
        }
    } })

    // Defaults to the first plan. It is shared with the page, which reads it for highlighting and
    // as the index passed to openVip.
    val selectedPosition = remember { mutableIntStateOf(0) }
    // While the list is null, the whole screen, including the dialog, is skipped.
    vipInfoList?.let { list ->
        LogUtils.d("userVipInfo : ", GsonUtils.toJson(userVipInfoState.value))
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // The wrapper objects fill the onItemClick, keFuAction and openVip callback slots, and
            // onFinish is passed through for the back icon.
            BuyVipPage(
                userInfo,
                userVipInfoState.value,
                list,
                selectedPosition.intValue,
                BuyVipSelectedPositionListener(selectedPosition),
                BuyVipContactUsAction(keFuInfo, buyVipActivity),
                BuyVipItemSelectedAction(list, vipInfoState, dialogState),
                onFinish
            )
            // Holds the parsed discount of the plan chosen for the dialog, despite its name. A
            // value above zero is used as a price multiplier, and anything else makes the
            // multiplier 1.0 (full price).
            val isUserAmount = vipInfoState.value?.discount.parseFloat()
            val isAmount =
                isUserAmount > 0f
            val showAmount = if (isAmount) vipInfoState.value?.discount.parseFloat()
            else 1.0f
            // Stays null until a plan has been chosen, which gives the "0.00" branch below.
            val bigDecimal = vipInfoState.value?.amount?.let { BigDecimal(it) }
            val showDialog = dialogState.value
            val moneyText = if (bigDecimal == null) {
                "0.00"
            } else {
                // Going through showAmount.toString() builds BigDecimal("0.9") from the text
                // rather than from the float's binary value. For example, amount "100" with
                // discount "0.9" gives 90.0, and a discount of "0" gives 100 × 1.0.
                val discountBigDecimal = bigDecimal.multiply(BigDecimal(showAmount.toString()))
                // Falls back to "0.00" when keepScale2 returns null.
                discountBigDecimal.keepScale2() ?: "0.00"
            }
            val payAction = BuyVipPayAction(buyVipActivity, viewModel, vipInfoState)
            val dismissAction = BuyVipDismissDialogAction(dialogState)
            // Visibility comes from dialogState. The pay action reads the same vipInfoState that
            // priced the dialog, so the shown price and the ordered plan come from one value.
            PayWayDialog(showDialog, moneyText, payAction, dismissAction)
        }
    }
}

/**
 * Renders only when the current context is a BuyVipActivity. It shows one sample plan (amount
 * "100", discount "0.9"), no user, and no-op callbacks.
 */
@Composable
@Preview(showBackground = true)
private fun ShowBuyVipPage() {
    val context = LocalContext.current
    if (context is BuyVipActivity) {
        val vipInfo = VipInfo(
            "",
            "100",
            "",
            "",
            "",
            1,
            1,
            "1个月",
            "",
            1,
            "0",
            false,
            "0.9",
            "",
        )
        val vipInfoList = listOf(vipInfo)
        BuyVipPage(null, null, vipInfoList, 0, {}, {}, {}, {})
    }
}

@Composable
private fun BuyVipPage(
    info: UserInfo?,
    userVipInfo: UserVipInfo?,
    vipInfoList: List<VipInfo>,
    selectPosition: Int?,
    onItemClick: (Int) -> Unit,
    keFuAction: () -> Unit,
    openVip: (Int) -> Unit,
    onFinish: () -> Unit
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Destructuring uses eight references, one per constrained child below.
        val (statusBar, keFu, topBarBgView, back, avatar, userInfo, topBarSpacer, vipBar) = createRefs()
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp))
        // With aspectRatio 1.65, the height is the width divided by 1.65. At 360dp wide, the image
        // is about 218dp tall.
        Image(
            painter = painterResource(id = R.drawable.ic_buy_vip_top_bg),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(topBarBgView) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .aspectRatio(1.65f))
        // Has the height of the system status bar, so the back icon, linked to its bottom, sits
        // below the status bar on any device.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .statusBarsHeight()
            .constrainAs(statusBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            })
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 15.dp, top = 36.dp)
                .constrainAs(back) {
                    start.linkTo(parent.start)
                    top.linkTo(statusBar.bottom)
                    end.linkTo(parent.end)
                }
                .clickable {
                    onFinish.invoke()
                }
        )
        // Top and bottom are both linked to the back icon, which centres the text vertically on it
        // at the right edge.
        Text(text = "联系客服",
            color = color_ff666666,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .constrainAs(keFu) {
                    top.linkTo(back.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(back.bottom)
                }
                .wrapContentSize()
                .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                .clickable {
                    keFuAction.invoke()
                })
        val placeholder = painterResource(id = R.drawable.ic_avatar_default)
        // Loads the avatar from the cached user, not from the info parameter. The default avatar
        // covers both loading and load failure.
        AsyncImage(model = CacheManager.get().getUserInfo()?.wxUser?.userHead,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 15.dp, top = 31.dp)
                .size(50.dp)
                .clip(CircleShape)
                .border(1.dp, color_white, CircleShape)
                .constrainAs(avatar) {
                    top.linkTo(back.bottom)
                    start.linkTo(parent.start)
                }
                .background(color_transparent),
            placeholder = placeholder,
            error = placeholder)
        // Nested layout placed to the right of the avatar. Its own children are positioned by
        // vipTitleContent.
        ConstraintLayout(modifier = Modifier
            .padding(top = 31.dp)
            .constrainAs(userInfo) {
                top.linkTo(avatar.top)
                start.linkTo(avatar.end)
            }) {
            vipTitleContent(info, avatar, userVipInfo)
        }
        // A 48dp strip aligned to the bottom of the header image. The white card hangs from its
        // bottom, so the card's rounded top overlaps the last 48dp of the image.
        Spacer(modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .constrainAs(topBarSpacer) {
                bottom.linkTo(topBarBgView.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            })
        Column(modifier = Modifier
            .background(
                color_white,
                shape = RoundedCornerShape(
                    topStart = 10.dp, topEnd = 10.dp,
                    bottomStart = 0.dp, bottomEnd = 0.dp
                )
            )
            .fillMaxWidth()
            .padding(start = 15.dp, top = 27.5.dp)
            .constrainAs(vipBar) {
                top.linkTo(topBarSpacer.bottom)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // Receives the current selection and reports item taps through onItemClick.
            LazyRow(content = BuyVipItemsRowContent(vipInfoList, selectPosition, onItemClick))
            Image(painter = painterResource(id = R.drawable.ic_vip_rights),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 53.5.dp)
                    .wrapContentSize())
            val pinkGradientListColor = listOf(
                color_ffe3a7cc,
                color_ffd9a1d4,
                color_ffd09adc,
                color_ffc593e5,
                color_ffbc8dec,
            )
            Text(
                text = "立即开通",
                color = color_white,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 106.dp, end = 15.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        brush = Brush.horizontalGradient(pinkGradientListColor),
                        shape = RoundedCornerShape(16.5.dp)
                    )
                    .padding(vertical = 14.dp)
                    .clickable {
                        // Does nothing while selectPosition is null. Otherwise it passes the
                        // current index to openVip.
                        selectPosition?.let { openVip(it) }
                    }
            )
        }
    }
}

/**
 * The name and the VIP state shown beside the avatar: a member (isMember 1) sees the expiry date,
 * anyone else that VIP is not open. avatar belongs to the outer layout, which already places this
 * inner layout beside it, so nothing here links to it.
 */
@Composable
private fun ConstraintLayoutScope.vipTitleContent(
    info: UserInfo?,
    avatar: ConstrainedLayoutReference,
    userVipInfo: UserVipInfo?
) {
    // Both refs are local to the nested layout, so parent here means that inner layout.
    val (name, vipState) = createRefs()
    Text(
        text = info?.wxUser?.loginName ?: "",
        color = color_ff333333,
        fontSize = 16.sp,
        modifier = Modifier
            .padding(start = 10.dp)
            .constrainAs(name) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            })
    Text(
        text = if (userVipInfo?.isMember == 1) "VIP会员 ${userVipInfo.expireDate.orEmpty()}到期" else "未开通VIP",
        color = if (userVipInfo?.isMember == 1) color_ff916fd8 else color_ff666666,
        fontSize = 12.sp,
        modifier = Modifier
            .padding(start = 10.dp, top = 6.dp)
            .constrainAs(vipState) {
                top.linkTo(name.bottom)
                start.linkTo(parent.start)
            })
}

/**
 * Copies the server-signed order fields one-to-one into the WeChat SDK request. A mismatch in any
 * field makes the WeChat client reject the payment.
 */
private fun wxPay(wxPayReq: CreateOrderResult) {
    val request = PayReq().apply {
        timeStamp = wxPayReq.timestamp
        packageValue = wxPayReq.packagevalue
        appId = wxPayReq.appid
        sign = wxPayReq.sign
        partnerId = wxPayReq.partnerid
        prepayId = wxPayReq.prepayid
        nonceStr = wxPayReq.noncestr
    }
    // If the Application instance or mWxApi is null, the safe calls skip sendReq, and no request
    // is sent and no error surfaces.
    Application.getInstance()?.mWxApi?.sendReq(request)
}

private fun aliPay(orderBean: AliOrderInfo, vipActivity: BuyVipActivity) {

    // The Alipay SDK blocks, so the payment runs off the main thread and reports back via the activity handler
    val runnable = Runnable {
        // A new PayTask per payment, bound to the activity so the SDK can show its pay screen over
        // it.
        val payTask = PayTask(vipActivity)
        // The true flag asks the SDK to show its loading UI. The call returns the result map when
        // the user finishes or leaves payment.
        val result = payTask.payV2(orderBean.orderSn, true)
        // Adds the merchant order number to the SDK result so the handler can tie the outcome to
        // this order. A null outTradeNo is stored as the text "null".
        result["orderNo"] = orderBean.outTradeNo.toString()
        val msg = Message()
        // The activity handler has to recognise what == 1 as an Alipay result, because that is the
        // only marker on this message.
        msg.what = 1
        msg.obj = result
        vipActivity.mHandler.sendMessage(msg)
    }
    // Starts a new thread for each order emission, so two emissions start two concurrent payments.
    val thread = Thread(runnable)
    thread.start()
}
