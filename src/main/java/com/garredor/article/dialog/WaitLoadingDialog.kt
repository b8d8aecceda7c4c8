/*
 * Shows a modal loading indicator. WaitLoadingDialog, only while its visible argument is true,
 * hosts an any_pop popup whose content is WaitDialogCompose. That content is a 120dp-wide rounded
 * panel with a spinner drawn on a Canvas above a caption. The spinner is twelve white strokes
 * placed in 30-degree steps around the canvas center, and the whole canvas is turned by an angle
 * read from a 2000 ms linear, infinitely repeating Int animation. onDismiss goes straight to the
 * popup, with null replaced by an empty lambda.
 */
package com.garredor.article.dialog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin

import com.garredor.article.ui.theme.color_6b000000
import com.garredor.article.ui.theme.color_transparent
import com.garredor.article.ui.theme.color_white
import com.melody.dialog.any_pop.AnyPopDialog
import com.melody.dialog.any_pop.AnyPopDialogProperties
import com.melody.dialog.any_pop.DirectionState

/**
 * When visible is false nothing is composed, so the remembered close flag leaves composition and a
 * later show starts it again from false.
 */
@Composable
fun WaitLoadingDialog(
    visible: Boolean,
    tips: String = "加载中...",
    onDismiss: (() -> Unit)? = null,
) {
    if (visible) {
        val isActiveClose = remember { mutableStateOf(false) }
        AnyPopDialog(
            Modifier.wrapContentSize(),
            isActiveClose.value,
            AnyPopDialogProperties(
                direction = DirectionState.NONE
            ),
            onDismiss ?: {},
        ) {
            // The dialog always passes visible = true and the dark semi-transparent color constant
            // in place of the transparent default.
            WaitDialogCompose(
                visible = true, color = color_6b000000, text = tips
            )
        }
    }
}

@Composable
fun WaitDialogCompose(
    modifier: Modifier = Modifier,
    visible: Boolean,
    color: Color = color_transparent,
    text: String = "加载中..."
) {
    Column(
        modifier = modifier
            .width(120.dp)
            .wrapContentHeight()
            .background(color, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 8.dp.value is the plain number 8f, and drawLine takes it directly as a width in pixels.
        val strokeWidth = 8.dp.value
        // size(80.dp) minus the 10/20/10dp padding leaves a 60dp by 60dp area. rotate turns that
        // area about its own center, and aspectRatio(1f) keeps it square, which lets the drawing
        // take both center coordinates from the width alone.
        Canvas(
            modifier = Modifier
                .size(80.dp)
                .padding(start = 10.dp, top = 20.dp, end = 10.dp)
                .rotate(
                    animateIntAsState(
                        targetValue = if (visible) 360 else 0,
                        label = "",
                        animationSpec = infiniteRepeatable(
                            animation = tween(
                                durationMillis = 2000,
                                easing = LinearEasing,
                            ),
                        ),
                    ).value.toFloat()
                )
                .aspectRatio(1f)
        ) {
            // At a 60px width: center = 30, end = 30·0.7071 − 4 ≈ 17.21 and start = 15·0.7071 ≈
            // 10.61. Each stroke therefore runs diagonally from (12.79, 12.79) through the center
            // to (40.61, 40.61), and the round caps still stay inside the canvas.
            val center = (size.width / 2f).toDouble()
            val end = center * cos(Math.toRadians(45.0)) - strokeWidth / 2f
            val start = center / 2f * sin(Math.toRadians(45.0))
            // Twelve spokes, each rotated 30 degrees around the center
            for (i in 0..11) {
                // Each pass turns that same diagonal stroke by i·30 degrees about the canvas
                // center, so i from 0 to 11 covers the full 360 degrees.
                rotate(i * 30f, Offset(center.toFloat(), center.toFloat())) {
                    drawLine(
                        color = Color.White,
                        start = Offset(
                            x = (center - end).toFloat(),
                            y = (center - end).toFloat(),
                        ),
                        end = Offset(
                            x = (center + start).toFloat(),
                            y = (center + start).toFloat(),
                        ),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round,
                    )
                }
            }
        }

        // The caption is always white, bold and 12sp, whatever background color is passed in.
        Text(
            text = text,
            modifier = Modifier.padding(top = 20.dp),
            color = color_white,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )

        // The Column wraps its height, so this spacer supplies the panel's bottom margin below the
        // caption.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Renders the panel on its own with its defaults: a transparent background and the default
 * caption.
 */
@Composable
private fun ShowLoadingDialog() {
    WaitDialogCompose(
        visible = true,
    )
}
