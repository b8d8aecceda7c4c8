/*
 * Builds the "mine" profile screen in Compose: a header image with a status-bar spacer, a settings
 * icon, the user's avatar, name and member badge, and a scrolling white panel holding a VIP card
 * and menu rows that open other activities. User and VIP info start from CacheManager and are
 * reloaded into local state when the login or payment LiveData in the two view models fires.
 * Top-level children are placed by a ConstraintSet whose references are matched to each child by
 * its layoutId string. MineCompose and ShowMine both only delegate to MinePage once they have a
 * FragmentActivity, which serves as the lifecycle owner for the observers.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.garredor.article.ActivityNavigation
import com.garredor.article.model.UserInfo
import com.garredor.article.model.UserVipInfo
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.channel
import com.garredor.article.viewModel.BuyViewModel
import com.garredor.article.viewModel.LoginViewModel
import com.garredor.article.R
import com.google.accompanist.insets.statusBarsHeight

@Composable
fun MineCompose(activity: FragmentActivity?, b: Boolean? = false) {
    // With no activity there is no lifecycle owner to observe with and nothing to navigate from,
    // so nothing is composed.
    if (activity == null) {
        return
    }
    MinePage(activity)
}

@Composable
fun MinePage(context: FragmentActivity) {
    // viewModel() with no key returns the instance scoped to the current ViewModelStoreOwner, so
    // other screens under the same owner that post to these LiveData reach this page.
    val buyViewModel: BuyViewModel = viewModel()
    val loginViewModel: LoginViewModel = viewModel()

    // These values are read from the cache when MinePage is first composed; as state, a new value
    // recomposes the page.
    var userVipInfo: UserVipInfo? by remember { mutableStateOf(CacheManager.get().getUserVipInfo()) }

    var userInfo: UserInfo? by remember { mutableStateOf(CacheManager.get().getUserInfo()) }

    // observe runs on every recomposition, but the remembered Observer keeps the same instance,
    // and LiveData ignores a repeat registration of one observer with the same owner. On a login
    // event, both user and VIP info are re-read from the cache.
    loginViewModel.loginSuc.observe(context, remember { Observer {
        userInfo = CacheManager.get().getUserInfo()
        userVipInfo = CacheManager.get().getUserVipInfo()
    } })

    // Only a successful payment refreshes the VIP state; a failed one leaves the badge as it was.
    buyViewModel.paySuc.observe(context, remember { Observer { paySuc ->
        if (paySuc.payState) {
            userVipInfo = CacheManager.get().getUserVipInfo()
        }
    } })
    // Both observers are taken off when this page leaves the composition.
    DisposableEffect(buyViewModel, loginViewModel) {
        onDispose {
            loginViewModel.loginSuc.removeObservers(context)
            buyViewModel.paySuc.removeObservers(context)
        }
    }

    // The constraints are rebuilt on each recomposition; the strings in decoupledConstraints must
    // match the layoutId values below, or that child is left unconstrained.
    val constraints = decoupledConstraints()

    val modifier = Modifier
        .fillMaxSize()
    // Emission order sets drawing order: avatar, name and badge come after the bottom panel, so
    // they draw over the part of it they overlap.
    val content: @Composable () -> Unit = {

        Image(
            painterResource(id = R.drawable.ic_mine_top_bg), null,
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("bgTop"),
            contentScale = ContentScale.FillWidth
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .layoutId("statusBar")
                .statusBarsHeight()
        )

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.layoutId("settingRow")
        ) {
            // The weighted 1dp spacer takes the row's spare width ahead of the settings icon.
            Spacer(modifier = Modifier
                .weight(1f)
                .height(1.dp))
            Image(painterResource(id = R.drawable.ic_setting), null, modifier = Modifier
                .wrapContentSize()
                .padding(top = 20.dp, end = 20.dp)
                .clickable {
                    ActivityNavigation.startSetting(context)
                }
            )
        }

        Spacer(
            modifier = Modifier
                .layoutId("avatarTop")
                .height(1.dp)
                .fillMaxWidth()
        )

        // guideline
        Spacer(
            modifier = Modifier
                .layoutId("bottomViewTop")
                .height(1.dp)
                .fillMaxWidth()
        )
        Column(
            modifier = Modifier
                .layoutId("bottomView")
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .background(
                    color_white,
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ),
            horizontalAlignment = Alignment.Start
        ) {

            // The whole VIP card is one click target: a logged-in user goes to the VIP purchase
            // screen, anyone else to login, and a later login event refreshes this page through
            // the observer above.
            ConstraintLayout(
                modifier = Modifier.clickable {
                    if (CacheManager.get().isLogin()) {
                        ActivityNavigation.startBuyVipActivity(context)
                    } else {
                        ActivityNavigation.startLogin(context)
                    }
                }
            ) {
                // These references are local to this inner ConstraintLayout and separate from the
                // page-level ConstraintSet.
                val (vipBg, vipTitle, vipDesc, vipButton) = createRefs()
                Image(
                    painterResource(
                        id = R.drawable.ic_mine_vip_bg
                    ), "bg",
                    modifier = Modifier
                        .constrainAs(vipBg) {
                            width = Dimension.matchParent
                            // The background sits 12dp below the card's top and 19dp in from its
                            // start; the texts and button are placed by fixed offsets from the
                            // same parent edges.
                            top.linkTo(parent.top, 12.dp)
                            start.linkTo(parent.start, 19.dp)
                        }
                        .width(dimensionResource(id = R.dimen.mine_vip_width))
                        .height(dimensionResource(id = R.dimen.mine_vip_height))
                        .clip(RoundedCornerShape(6.dp))
                )
                Text(
                    "â€¢ VIPè§£é”", modifier = Modifier
                        .constrainAs(vipTitle) {
                            top.linkTo(parent.top, 33.dp)
                            start.linkTo(parent.start, 65.dp)
                        }
                        .wrapContentSize(), color = color_white, fontSize = 15.sp
                )
                Text(
                    "Â·å∑çª¥å•†ä¸šæ™ºæ…§,æ•™ä½ èµšé’± Â·", modifier = Modifier
                        .constrainAs(vipDesc) {
                            top.linkTo(vipTitle.bottom, 8.dp)
                            start.linkTo(parent.start, 65.dp)
                        }
                        .wrapContentSize(),
                    color = color_white, fontSize = 12.sp
                )
                Image(
                    painterResource(
                        id = R.drawable.ic_vip_red
                    ), "bg",
                    modifier = Modifier
                        .constrainAs(vipButton) {
                            // With both top and bottom linked at 34dp, the 37dp-high button is
                            // centred between those margins.
                            start.linkTo(parent.start, 71.dp)
                            top.linkTo(parent.top, 34.dp)
                            bottom.linkTo(parent.bottom, 34.dp)
                        }
                        .width(85.dp)
                        .height(37.dp)
                )
            }

            // Each row passes a leading icon, a trailing arrow icon, a label, and a click lambda
            // that opens the matching activity.
            MineOptionCompose(
                R.drawable.ic_template_use, R.drawable.ic_arrow_right,
                "\u5df2\u4f7f\u7528\u6a21\u677f"
            ) { ActivityNavigation.startUsedTemplate(context) }


            // The three collection rows are left out entirely when the build's channel equals this
            // value.
            if (channel != "vivo") {
                MineOptionCompose(
                    R.drawable.ic_collect_look, R.drawable.ic_arrow_right, "\u6536\u85cf\u7684\u8868\u60c5"
                ) { ActivityNavigation.startMineCollectLook(context) }

                MineOptionCompose(
                    R.drawable.ic_collect_pic_text, R.drawable.ic_arrow_right, "\u6536\u85cf\u7684\u56fe\u6587"
                ) { ActivityNavigation.startMineCollectPic(context) }

                MineOptionCompose(
                    R.drawable.ic_collect_pic_text, R.drawable.ic_arrow_right, "\u6536\u85cf\u7684\u62fc\u56fe"
                ) { ActivityNavigation.startMineCollectPuzzle(context) }
            }

            MineOptionCompose(
                R.drawable.ic_about_us, R.drawable.ic_arrow_right, "\u5173\u4e8e\u6211\u4eec"
            ) { ActivityNavigation.startAboutUs(context) }

        }

        AsyncImage(
            model = userInfo?.wxUser?.userHead,
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .border(1.dp, color_white, CircleShape)
                .layoutId("avatar")
                .size(73.dp),
            placeholder = painterResource(id = R.drawable.ic_avatar_default),
            error = painterResource(id = R.drawable.ic_avatar_default),
            contentScale = ContentScale.FillWidth
        )

        Text(text = userInfo?.wxUser?.loginName ?: "", modifier = Modifier.layoutId("tvName"), color = color_black, fontSize = 16.sp, fontWeight = FontWeight.Bold)

        if (userVipInfo?.isMember == 1) {
            // The badge is emitted only when isMember is exactly 1; a null VIP record or any other
            // value hides it.
            Image(painterResource(id = R.drawable.ic_mine_vip_icon), null,
                modifier = Modifier
                    .layoutId("vipIcon")
                    .size(19.dp)
            )
        }
    }
    // The page-level ConstraintLayout fills the screen and places the content lambda's children by
    // layoutId.
    ConstraintLayout(constraints, modifier = modifier, content = content)
}

@Composable
private fun ShowMine() {
    // In a preview or any host whose context is not a FragmentActivity, nothing is drawn.
    if (LocalContext.current is FragmentActivity) {
        MinePage(LocalContext.current as FragmentActivity)
    }
}

/**
 * Positions every page-level child by reference; the header image, pinned to the top, is the
 * anchor for the avatar and the panel.
 */
private fun decoupledConstraints(): ConstraintSet {
    return ConstraintSet {
        val bgTop = createRefFor("bgTop")
        val statusBar = createRefFor("statusBar")
        val settingRow = createRefFor("settingRow")
        val avatarTop = createRefFor("avatarTop")
        val avatar = createRefFor("avatar")
        val tvName = createRefFor("tvName")
        val bottomViewTop = createRefFor("bottomViewTop")
        val bottomView = createRefFor("bottomView")
        val vipIcon = createRefFor("vipIcon")
        // The header image and the status-bar spacer both start at the parent top, so the spacer
        // overlays the image instead of pushing it down.
        constrain(bgTop) {
            top.linkTo(parent.top)
        }
        constrain(statusBar) {
            top.linkTo(parent.top)
        }
        constrain(settingRow) {
            top.linkTo(statusBar.bottom)
        }
        // The 1dp marker's bottom sits 50dp above the header image's bottom, so the avatar starts
        // about 51dp above the image's bottom edge, and its 73dp height reaches past that edge
        // into the panel.
        constrain(avatarTop) {
            bottom.linkTo(bgTop.bottom, 50.dp)
        }
        constrain(avatar) {
            top.linkTo(avatarTop.top)
            start.linkTo(parent.start, 18.dp)
        }
        // Linking both start and end to the avatar centres the name under it.
        constrain(tvName) {
            top.linkTo(avatar.bottom, 9.dp)
            start.linkTo(avatar.start)
            end.linkTo(avatar.end)
        }
        // The badge sits at the avatar's lower right, inset 8dp from its end and 2dp from its
        // bottom.
        constrain(vipIcon) {
            bottom.linkTo(avatar.bottom, 2.dp)
            end.linkTo(avatar.end, 8.dp)
        }
        // This 1dp marker's bottom lies 7dp above the header image's bottom, so the panel starts
        // 8dp above that edge and covers it with its rounded corners.
        constrain(bottomViewTop) {
            bottom.linkTo(bgTop.bottom, 7.dp)
        }
        constrain(bottomView) {
            top.linkTo(bottomViewTop.top)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the panel from its top marker to the parent bottom, giving
            // verticalScroll a bounded height.
            height = Dimension.fillToConstraints
        }
    }
}
