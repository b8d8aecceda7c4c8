/*
 * Builds a bottom-sliding login sheet where the user enters an account and password before a login
 * callback runs. AccountLoginDialog wraps AccountLoginDialogCompose in an AnyPopDialog only while
 * show is true, and keeps a local isActiveClose flag that the sheet's close icon sets.
 * AccountLoginDialogCompose holds the typed text, checks that both fields are non-empty, and only
 * then passes the two strings up to onLoginListener.
 */
package com.garredor.article.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garredor.article.R
import com.garredor.article.ui.theme.color_99dddddd
import com.garredor.article.ui.theme.color_ff333333
import com.garredor.article.ui.theme.color_transparent
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.showShort
import com.google.accompanist.insets.ProvideWindowInsets
import com.melody.dialog.any_pop.AnyPopDialog
import com.melody.dialog.any_pop.AnyPopDialogProperties
import com.melody.dialog.any_pop.DirectionState

@Composable
fun AccountLoginDialog(
    show: Boolean,
    onDismiss: (() -> Unit)? = null,
    onLoginListener: (account: String, password: String) -> Unit,
) {
    // When show turns false, this whole subtree leaves composition, so the remembered
    // isActiveClose flag is dropped and the next opening starts from false.
    if (show) {
        ProvideWindowInsets {
            // This is plain remember, not rememberSaveable, so the close request is not restored
            // after recreation.
            val isActiveClose = remember { mutableStateOf(false) }
            AnyPopDialog(
                modifier = Modifier.wrapContentSize(),
                isActiveClose = isActiveClose.value,
                properties = AnyPopDialogProperties(direction = DirectionState.BOTTOM),
                onDismiss = onDismiss ?: {
                    // This fallback runs only when the caller gives no onDismiss. It clears the
                    // flag so that a later close request is a fresh change from false to true.
                    isActiveClose.value = false
                }
            ) {
                // The login callback is forwarded unchanged. This dialog does not set
                // isActiveClose after a login, so closing after login is left to the caller, for
                // example by setting show to false.
                AccountLoginDialogCompose(
                    // Setting the state lets the dialog close itself
                    onCloseListener = { isActiveClose.value = true },
                    onLoginClickListener = { account, password -> onLoginListener(account, password) }
                )
            }
        }
    }
}

@Preview
@Composable
private fun ShowAccountLoginDialog() {
    // Renders only the sheet content with no-op callbacks, without the popup wrapper.
    AccountLoginDialogCompose(onCloseListener = {}, onLoginClickListener = { _, _ -> })
}

@Composable
fun AccountLoginDialogCompose(
    modifier: Modifier = Modifier,
    color: Color = color_white,
    onCloseListener: () -> Unit,
    onLoginClickListener: (account: String, password: String) -> Unit,
) {
    // rememberSaveable keeps the typed account and password across configuration changes while the
    // sheet stays composed. Both start empty, which the button treats as not filled in.
    val accountState = rememberSaveable { mutableStateOf("") }
    val passwordState = rememberSaveable { mutableStateOf("") }
    // The background is applied before imePadding, so the rounded white surface also fills the
    // keyboard inset area. Only the top corners are rounded, to match a sheet anchored to the
    // bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color, RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .imePadding()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes the space left in the row, which puts the close icon at
            // the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Tapping the icon calls onCloseListener. In AccountLoginDialog that sets
            // isActiveClose to true.
            Image(painterResource(id = R.drawable.ic_close_black),
                contentDescription = stringResource(id = R.string.image_default),
                modifier = Modifier.clickable { onCloseListener() })
        }
        Text(
            text = "账号登录",
            modifier = Modifier.padding(top = 10.dp),
            color = color_ff333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        TextField(
            value = accountState.value,
            onValueChange = { accountState.value = it },
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(50.dp),
            placeholder = { Text(text = "请输入账号") },
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = color_99dddddd,
                unfocusedContainerColor = color_99dddddd,
                focusedIndicatorColor = color_transparent,
                unfocusedIndicatorColor = color_transparent
            )
        )
        // PasswordVisualTransformation masks each displayed character as '*', while passwordState
        // still holds the real text that goes to the callback.
        TextField(
            value = passwordState.value,
            onValueChange = { passwordState.value = it },
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(50.dp),
            placeholder = { Text(text = "请输入密码") },
            visualTransformation = PasswordVisualTransformation('*'),
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = color_99dddddd,
                unfocusedContainerColor = color_99dddddd,
                focusedIndicatorColor = color_transparent,
                unfocusedIndicatorColor = color_transparent
            )
        )
        // The account is checked before the password. If both are empty, only the account prompt
        // appears. The checks use isEmpty, so a value of "  " passes and is sent as-is.
        Button(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 20.dp)
                .fillMaxWidth(),
            onClick = {
                val account = accountState.value
                val password = passwordState.value
                if (account.isEmpty()) {
                    showShort("请输入账号")
                    // Returning from the Button lambda skips the callback, and both fields keep
                    // their current text.
                    return@Button
                }
                if (password.isEmpty()) {
                    showShort("请输入密码")
                    // The account is known to be non-empty here. This check stops a login that has
                    // an account but no password.
                    return@Button
                }
                onLoginClickListener(account, password)
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = color_ff333333,
                contentColor = color_white
            )
        ) {
            Text(text = "登录")
        }
    }
}
