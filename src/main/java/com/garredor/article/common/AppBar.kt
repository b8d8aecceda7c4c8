/*
 * Builds top app bars in Compose as three overloads of AppBar plus a preview. Each wraps a
 * Material TopAppBar around a centered Box that stacks two children: a Row spread with
 * SpaceBetween for the left and right controls, and a centered overlay that is either a title Text
 * or a search TextField. The first overload takes explicit colors, a drawable resource id for the
 * right icon and an optional right text button. The second uses theme colors and a left icon only.
 * The third replaces the title with a single-line field whose value and callbacks belong to the
 * caller.
 */
package com.garredor.article.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garredor.article.ui.theme.color_b66731
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_transparent
import com.garredor.article.ui.theme.color_white

/**
 * Fully configurable bar; rightIcon is a drawable resource id where 0 means no icon, and a null or
 * empty rightText hides the text button.
 */
@Composable
fun AppBar(
    title: String = "",
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    leftIcon: ImageVector? = null,
    leftIconColor: Color = color_ff001833,
    rightIcon: Int = 0,
    rightIconColor: Color = color_transparent,
    backgroundColor: Color = color_white,
    titleColor: Color = color_black,
    rightText: String? = "",
    rightTextStyle:TextStyle = LocalTextStyle.current,
    rightModifier: Modifier = Modifier,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    onRightTextClick: (() -> Unit)? = null
) {
    // IntrinsicSize.Min asks for the content's minimum intrinsic height, instead of the fixed
    // 54.dp the other overloads use.
    TopAppBar(
        modifier = Modifier.height(IntrinsicSize.Min),
        backgroundColor = backgroundColor,
        elevation = elevation
    ) {
        // The title is the Box's second child, so it is drawn over the Row and centered across the
        // full width whatever sits at the sides.
        Box(contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a left icon, a 10.dp spacer still gives the Row a first child and an
                // inset, so SpaceBetween keeps the right-side items at the end.
                if (leftIcon == null) {
                    Spacer(Modifier.size(10.dp))
                } else {
                    Icon(
                        imageVector = leftIcon,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable { onLeftClick() }
                            .padding(10.dp),
                        tint = leftIconColor
                    )
                }
                // Any nonzero value goes straight to painterResource, so it must be a valid
                // drawable id.
                if(rightIcon!=0){
                    Icon(
                        painterResource(rightIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable { onRightClick() }
                            .padding(end = 10.dp),
                        tint = rightIconColor
                    )
                }
                // The spacer's weight(1f) takes all free width and pushes the text to the end.
                // When a right icon is also shown, the icon stays beside the left item rather than
                // at the far edge.
                if (!rightText.isNullOrEmpty()){
                    Spacer(modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f))
                    Box(modifier = Modifier.padding(end = 15.dp), contentAlignment = Alignment.TopStart) {
                        Text(
                            text = rightText,
                            modifier = rightModifier.clickable { onRightTextClick?.invoke() },
                            textAlign = TextAlign.End,
                            style = rightTextStyle
                        )
                    }
                }
            }
            // Fixed at 16.sp Medium. A long title is not clipped by the side items and can overlap
            // them.
            Text(
                text = title,
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
/**
 * Theme-colored variant: primary background, with the background color used to tint both the icon
 * and the title so they contrast with the bar.
 */
@Composable
fun AppBar(
    title: String = "",
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    leftIcon: ImageVector? = null,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit
) {
    // Fixed 54.dp height instead of an intrinsic one.
    TopAppBar(
        modifier = Modifier.height(54.dp),
        backgroundColor = MaterialTheme.colors.primary,
        elevation = elevation
    ) {
        Box(contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leftIcon == null) {
                    Spacer(Modifier.size(10.dp))
                } else {
                    // The padding comes after clickable, so the 10.dp start inset is part of the
                    // tap target.
                    Icon(
                        imageVector = leftIcon,
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            onLeftClick()
                        }.padding(start = 10.dp),
                        tint = MaterialTheme.colors.background
                    )
                }
            }
            Text(
                text = title, color = MaterialTheme.colors.background,
                fontSize = 18.sp, textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Search variant: the caller holds the TextFieldValue and must feed each change from onValueChange
 * back in, or typing has no visible effect.
 */
@Composable
fun AppBar(
    textFieldValue: TextFieldValue,
    onValueChange:(TextFieldValue)->Unit,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    leftIcon: ImageVector? = null,
    rightIcon: ImageVector? = null,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
) {
    TopAppBar(
        modifier = Modifier.height(54.dp),
        backgroundColor = MaterialTheme.colors.primary,
        elevation = elevation
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The Row aligns to the top, unlike the centered Rows in the other overloads.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                if (leftIcon == null) {
                    Spacer(Modifier.size(10.dp))
                } else {
                    Icon(
                        imageVector = leftIcon,
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            onLeftClick()
                        }.padding(start = 10.dp),
                        tint = MaterialTheme.colors.background
                    )
                }
                // The right icon here is an ImageVector, and null hides it.
                if (rightIcon!=null){
                    Icon(
                        imageVector = rightIcon,
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            onRightClick()
                        }.padding(end = 10.dp),
                        tint = MaterialTheme.colors.background
                    )
                }
            }
            // The field is stacked over the Row in the centered Box. The search key calls
            // onRightClick, so submitting from the keyboard acts like tapping the right icon.
            TextField(
                value = textFieldValue, onValueChange = { changeValue -> onValueChange(changeValue) },
                label = { Text(text = "") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                                                             onRightClick.invoke()
                }), singleLine = true, colors = TextFieldDefaults.textFieldColors(
                    textColor = MaterialTheme.colors.background,
                    backgroundColor = MaterialTheme.colors.primary,
                    cursorColor = MaterialTheme.colors.background,
                    focusedIndicatorColor = MaterialTheme.colors.primary,
                    unfocusedIndicatorColor = MaterialTheme.colors.primary
            ))
        }
    }
}

/**
 * Renders the first overload in the IDE preview with a title and a styled right text button, and
 * with no icons.
 */
@Preview(showSystemUi = true)
@Composable
fun ShowAppBar() {
    AppBar(
        title = "啊啊啊",
        rightText = "保存",
        rightTextStyle = TextStyle(color = color_white, fontSize = 12.sp, fontWeight = FontWeight.Medium),
        rightModifier = Modifier
            .background(color_b66731, RoundedCornerShape(4.dp))
            .padding(horizontal = 7.dp, vertical = 2.dp)
    )
}
