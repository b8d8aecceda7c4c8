/*
 * Draws a retry screen: a grey, centred message that fills its parent and calls onRetry when
 * tapped.
 */
package com.garredor.article.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.garredor.article.ui.theme.color_ff858585

/**
 * A full-size message in the middle of the screen; tapping anywhere on it calls onRetry.
 */
@Composable
fun ErrorComposable(message: String = "加载失败，请点击重试", onRetry: () -> Unit) {
    // fillMaxSize comes before clickable, so the whole area is the tap target, not only the text.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onRetry() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Long messages wrap and stay centred line by line.
        Text(text = message, color = color_ff858585, fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}
