/*
 * Shows a payment-method popup that slides in from the bottom when isShow is true, with
 * PayDialogCompose inside AnyPopDialog. The popup has a white background whose top corners are
 * rounded. When the user confirms, sureListener receives the price and the chosen pay way before
 * the popup closes. A private composable below shows the dialog with fixed values.
 */
package com.garredor.article.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garredor.article.compose.mine.PayDialogCompose
import com.garredor.article.ui.theme.color_white
import com.melody.dialog.any_pop.AnyPopDialog
import com.melody.dialog.any_pop.AnyPopDialogProperties
import com.melody.dialog.any_pop.DirectionState

@Composable
fun PayWayDialog(
    isShow: Boolean?,
    price: String?,
    sureListener: (price:String,payWay:String)->Unit,
    onDismiss:()->Unit){
    // Only true shows the popup, and null counts as false. The remember sits inside this branch,
    // so isActiveClose starts again at false each time the popup is shown.
    if (isShow == true) {
        var isActiveClose by remember { mutableStateOf(false) }
        // Both buttons close the popup by setting isActiveClose to true. onDismiss is left to tell the
        // caller, which should then pass isShow as false.
        AnyPopDialog(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .background(color_white, RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)),
            isActiveClose = isActiveClose,
            properties = AnyPopDialogProperties(
                direction = DirectionState.BOTTOM,
            ),
            onDismiss = onDismiss) {
            // On confirm, the outer sureListener runs first and the popup then closes. A null
            // price is sent as "0.00", so a null price with a chosen way gives ("0.00", way).
            PayDialogCompose(
                price = price,
                closeListener = { isActiveClose = true },
                sureListener = { payWay ->
                    sureListener(price?: "0.00",payWay)
                    isActiveClose = true
                },
            )
        }
    }
}


/**
 * Opens the dialog with price "1.00", isShow fixed at true and empty callbacks.
 */
@Composable
private fun ShowPayWayDialog(){
    PayWayDialog(
        isShow = true,
        price = "1.00",
        sureListener = {
            price,payWay ->
        }, onDismiss = {

    })
}
