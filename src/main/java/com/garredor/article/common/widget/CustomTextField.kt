/*
 * A search bar that keeps its own text and colour state and swaps between the hint and the
 * caller's contentString when focus changes. Typing updates the local text, reports it through
 * onValueChanged, and sets isInputMode. The trailing button reads that flag: it sends the local
 * text to onPollSearch while there is input, and otherwise calls onFinish. A preview at the end
 * shows the bar with a Chinese hint and no-op callbacks.
 */
package com.garredor.article.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garredor.article.R
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_ff858585
import com.garredor.article.ui.theme.color_ffcccccc
import com.garredor.article.ui.theme.color_fff3f3f3

/**
 * 自定义输入框
 *   功能：
 * 1. 可以输入搜索信息，点击搜索进行搜索
 */
@Composable
fun CustomTextField(contentString: String,
                    onValueChanged: (String) -> Unit,
                    textColor: Color,
                    placeholderText: String = "",
                    colorPlaceholder: Color,
                    textSize: TextUnit = TextUnit.Unspecified,
                    fontWeight: FontWeight? = null,
                    onFinish: () -> Unit,
                    onPollSearch: (String) -> Unit) {
    // The hint is shown as the field's own value, not as a placeholder, so it starts in the local
    // text state; contentString is read only when focus changes.
    var text by remember { mutableStateOf(placeholderText) }
    // Starts in the hint colour to match the hint shown as the initial text; the focus handler
    // always sets colour and text together.
    var currentTextColor by remember { mutableStateOf(colorPlaceholder) }
    // Changed only by typing, never by focus, so the button reads 取消 until the first non-empty
    // edit and goes back to 取消 after the field is cleared.
    var isInputMode by remember { mutableStateOf(false) }
    // Rebuilt on each recomposition, so a change to currentTextColor recolours the text on the
    // next frame.
    val textStyle = TextStyle(color = currentTextColor, fontSize = textSize, fontWeight = fontWeight)

    // The trailing lambda is the decoration box: the whole visible layout is drawn around
    // innerTextField.
    BasicTextField(
        modifier = Modifier
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Focusing always drops the hint. For example, if contentString is "" the hint
                    // disappears and the field is left blank in textColor, ready for typing.
                    text = contentString
                    currentTextColor = textColor
                } else {
                    // When focus is lost, an empty contentString brings back the hint and its
                    // colour; otherwise the caller's text stays in the normal colour.
                    if (contentString.isEmpty()) {
                        text = placeholderText
                        currentTextColor = colorPlaceholder
                    } else {
                        text = contentString
                        currentTextColor = textColor
                    }
                }
            }
            .wrapContentHeight(),
        value = text,
        onValueChange = {
            text = it
            isInputMode = it.isNotEmpty()
            onValueChanged(it)
        }, textStyle = textStyle,
        singleLine = false,
    ) { innerTextField ->

        Row(
            modifier = Modifier
                .padding(horizontal = 5.dp, vertical = 3.dp)
                .fillMaxWidth()
                .height(35.dp)
                .padding(start = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The grey pill takes all the width the trailing button leaves free.
            Row(
                modifier = Modifier
                    .weight(1F)
                    .background(
                        color = color_fff3f3f3, shape =
                        RoundedCornerShape(20.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decorative search icon with an empty content description.
                Icon(painter = painterResource(id = R.drawable.ic_search_icon),
                    modifier = Modifier
                        .padding(start = 18.dp)
                        .size(20.dp),
                    tint = color_ffcccccc,
                    contentDescription = "")
                // Gives the editable text the width left beside the icon, at full row height,
                // aligned to the start.
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1F)
                        .fillMaxHeight(), contentAlignment = Alignment.CenterStart
                ) {
                    innerTextField()
                }
            }
            // The label follows isInputMode: 搜索 after a non-empty edit, 取消 otherwise.
            Text(text = if (isInputMode) "搜索" else "取消",
                modifier = Modifier
                    .padding(start = 14.dp, end = 12.dp)
                    .wrapContentHeight()
                    .clickable {
                        if (isInputMode) {
                            // Sends the local text, not contentString; after a focus change the
                            // two may differ until the next edit.
                            onPollSearch(text)
                        } else {
                            // With no input, the button acts as cancel and leaves the rest to the
                            // caller.
                            onFinish()
                        }
                    },
                color = color_ff3a3a3c,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center)

        }
    }
}

/**
 * The preview's onValueChanged ignores the new value, so text stays "". On blur the field shows
 * 请输入内容 again in the hint colour.
 */
@Preview("TextField characters limit", showSystemUi = true, showBackground = true)
@Composable
fun ShowCustomTextField() {
    var text by remember { mutableStateOf("") }
    CustomTextField(contentString = text,
        onValueChanged = {
        }, textColor = color_ff3a3a3c,
        placeholderText = "请输入内容",
        colorPlaceholder = color_ff858585,
        onFinish = {
        },
        onPollSearch =
        {

        })

}
