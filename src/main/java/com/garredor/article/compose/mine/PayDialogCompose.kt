/*
 * Builds a payment sheet that shows a price, lets the user pick one of two payment options, and
 * hands the chosen option to a caller callback. PayDialogCompose keeps the selected option in
 * remembered state, redraws both option rows from it, and passes it to sureListener when the pay
 * button is tapped, while closeListener fires from the close icon. Placement comes from
 * decoupledConstraints, which finds children by the strings given to layoutId, so each tag here
 * must match a reference name there. The agreement link opens a web page through
 * ActivityNavigation.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.content.ContextCompat
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_ff333333
import com.garredor.article.ui.theme.color_ff6200ee
import com.garredor.article.ui.theme.color_ff666666
import com.garredor.article.ui.theme.color_ffdddddd
import com.garredor.article.ui.theme.color_fffb1e1e
import com.garredor.article.ui.theme.color_white
import com.google.accompanist.drawablepainter.DrawablePainter

/**
 * Shows price as given, with no formatting, and falls back to "0.00" when it is null. The
 * selection starts at "wx" on first composition and is lost when this composable leaves the
 * composition, since it is held by remember and not saved.
 */
@Composable
fun PayDialogCompose(
    price: String?,
    closeListener: () -> Unit,
    sureListener: (String) -> Unit
) {
    // Captured once here because the agreement click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // "wx" or "ali"
    var payWay by remember { mutableStateOf("wx") }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = color_white),
        constraintSet = decoupledConstraints()
    ) {
        // This 1dp full-width strip has no layoutId and is not named in the constraint set, so
        // ConstraintLayout places it at the parent's top-start corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        )

        Image(
            modifier = Modifier
                .size(24.dp)
                .layoutId("ivClose")
                .clickable {
                    closeListener.invoke()
                },
            painter = painterResource(id = R.drawable.ic_close_black),
            contentDescription = ""
        )

        Text(
            modifier = Modifier
                .layoutId("tvUnit"),
            text = "¥",
            fontSize = 30.sp,
            fontWeight = FontWeight.Medium,
            color = color_black
        )

        Text(
            modifier = Modifier
                .layoutId("tvPrice"),
            text = price ?: "0.00",
            fontSize = 48.sp,
            fontWeight = FontWeight.Medium,
            color = color_black
        )

        Text(
            modifier = Modifier
                .layoutId("tvChoosePayWay"),
            text = "选择支付方式",
            fontSize = 14.sp,
            color = color_ff666666
        )

        // Tapping the row that is already selected returns early and leaves payWay unchanged;
        // tapping the other row switches the state, which recomposes both rows so that exactly one
        // shows the selected icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 20.dp, end = 20.dp)
                .clickable(onClick = {
                    if (payWay == "wx") return@clickable
                    payWay = "wx"
                })
                .layoutId("btnWxPay")
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.size(35.dp),
                    painter = painterResource(id = R.drawable.ic_wx_pay),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier
                        .padding(start = 7.dp),
                    text = "微信支付",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = color_ff333333
                )
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                // The selected icon is loaded with painterResource, while the unselected one is
                // loaded through ContextCompat and wrapped in DrawablePainter, which can draw any
                // Drawable type; painterResource only accepts vector and bitmap resources. The !!
                // asserts that getDrawable returned a drawable.
                val wxPayWayPainter: Painter = if (payWay == "wx") {
                    painterResource(id = R.drawable.ic_pay_way_selected)
                } else {
                    val wxChooseDrawable = ContextCompat.getDrawable(LocalContext.current, R.drawable.bg_choose_pay_way)
                    DrawablePainter(wxChooseDrawable!!)
                }
                Image(
                    modifier = Modifier
                        .size(16.dp),
                    painter = wxPayWayPainter,
                    contentDescription = ""
                )
            }
        }

        // The start padding comes before background, so the line is drawn 20dp in from the left
        // edge and reaches the right edge.
        Divider(
            modifier = Modifier
                .padding(start = 20.dp)
                .background(color = color_ffdddddd)
                .height(0.5.dp)
                .layoutId("viewDivider")
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 20.dp, end = 20.dp)
                .clickable(onClick = {
                    if (payWay == "ali") return@clickable
                    payWay = "ali"
                })
                .layoutId("btnAliPay")
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.size(35.dp),
                    painter = painterResource(id = R.drawable.ic_ali_pay),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier
                        .padding(start = 7.dp),
                    text = "支付宝支付",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = color_ff333333
                )
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                val aliPayWayPainter: Painter = if (payWay == "ali") {
                    painterResource(id = R.drawable.ic_pay_way_selected)
                } else {
                    val aliChooseDrawable = ContextCompat.getDrawable(LocalContext.current, R.drawable.bg_choose_pay_way)
                    DrawablePainter(aliChooseDrawable!!)
                }
                Image(
                    modifier = Modifier
                        .size(16.dp),
                    painter = aliPayWayPainter,
                    contentDescription = ""
                )
            }
        }

        // Only its bottom is constrained, 10dp above the pay button, so it sits inside the 55dp
        // gap between the second option row and the pay button, centered horizontally by its start
        // and end links.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .layoutId("vipAgreement"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 10.dp),
                text = "支付前请先阅读",
                fontSize = 10.sp,
                color = color_ff333333,
                fontWeight = FontWeight.Medium
            )

            // Only this text is clickable, so taps on the leading sentence do nothing.
            Text(
                modifier = Modifier
                    .clickable(onClick = {
                        ActivityNavigation
                            .startWebActivity(context, "https://app.example/web/vip-agreement.html")
                    }),
                text = "《会员协议》",
                fontSize = 10.sp,
                color = color_ff6200ee,
                fontWeight = FontWeight.Medium
            )
        }

        // The 70dp bottom padding is part of this child's measured size, so the wrap-content
        // parent ends 70dp below the red button. The outer horizontal padding comes before
        // background, which insets the red shape by 23dp on each side.
        Text(
            modifier = Modifier
                .padding(start = 23.dp, end = 23.dp, bottom = 70.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = color_fffb1e1e,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(vertical = 12.dp)
                .layoutId("btnPay")
                .clickable(onClick = {
                    sureListener.invoke(payWay)
                }),
            text = stringResource(id = R.string.string_pay_now),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = color_white,
            textAlign = TextAlign.Center
        )

    }
}

/**
 * Every reference name here must equal a layoutId string in PayDialogCompose. A child whose tag
 * matches no reference is not constrained and ends up at the top-start corner.
 */
private fun decoupledConstraints(): ConstraintSet = ConstraintSet {
    val ivClose = createRefFor("ivClose")
    val tvUnit = createRefFor("tvUnit")
    val tvPrice = createRefFor("tvPrice")
    val tvChoosePayWay = createRefFor("tvChoosePayWay")
    val btnWxPay = createRefFor("btnWxPay")
    val viewDivider = createRefFor("viewDivider")
    val btnAliPay = createRefFor("btnAliPay")
    val btnPay = createRefFor("btnPay")
    val vipAgreement = createRefFor("vipAgreement")

    // With no explicit ends, the chain is anchored to the parent's start and end. Packed style
    // keeps the currency symbol and the price side by side and centers the pair horizontally as
    // one group.
    createHorizontalChain(tvUnit, tvPrice, chainStyle = ChainStyle.Packed)

    constrain(ivClose) {
        top.linkTo(parent.top)
        end.linkTo(parent.end, margin = 13.dp)
    }

    // Only the price gets a vertical anchor, 33dp from the top. The symbol follows it through the
    // baseline link below, so moving the price moves both.
    constrain(tvPrice) {
        top.linkTo(parent.top, margin = 33.dp)
    }

    // Aligning baselines puts the 30sp symbol on the same text line as the 48sp price, so the
    // smaller glyph sits on the number's baseline instead of being top-aligned.
    constrain(tvUnit) {
        baseline.linkTo(tvPrice.baseline)
    }

    constrain(tvChoosePayWay) {
        top.linkTo(tvPrice.bottom, margin = 40.dp)
        start.linkTo(parent.start, margin = 20.dp)
    }

    // The option rows and the divider have only top links, forming a vertical stack in which each
    // item starts at the bottom of the one above it. Their fillMaxWidth modifiers set their width,
    // so they need no horizontal constraints.
    constrain(btnWxPay) {
        top.linkTo(tvChoosePayWay.bottom, margin = 8.dp)
    }

    constrain(viewDivider) {
        top.linkTo(btnWxPay.bottom)
    }

    constrain(btnAliPay) {
        top.linkTo(viewDivider.bottom)
    }

    // The pay button hangs 55dp below the second option row, and the agreement row is positioned
    // from this button's top edge.
    constrain(btnPay) {
        top.linkTo(btnAliPay.bottom, margin = 55.dp)
    }

    constrain(vipAgreement) {
        bottom.linkTo(btnPay.top, margin = 10.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}

/**
 * Renders the sheet with a fixed price of "10.00" and callbacks that do nothing, so tapping close
 * or pay has no effect here.
 */
@Composable
private fun ShowPayDialogCompose() {
    PayDialogCompose(price = "10.00", closeListener = {
    }, sureListener = {
    })
}
