/*
 * Detail screen for one TemplateItemBean. BaseScreen supplies the title bar and the back action,
 * and its content is a white, top-aligned column. The column holds a square image loaded by Coil
 * from imagePath. Below it is a gradient row labelled for download. Every size comes from fixed dp
 * paddings and aspect ratios, so both elements scale with the screen width instead of with their
 * content.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import coil.compose.AsyncImage

import com.garredor.article.common.BaseScreen
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_ffc58bf2
import com.garredor.article.ui.theme.color_ffcc8fec
import com.garredor.article.ui.theme.color_ffd796e2
import com.garredor.article.ui.theme.color_ffdd99dd
import com.garredor.article.ui.theme.color_ffeea4ce
import com.garredor.article.ui.theme.color_white

@Composable
fun LookDownloadCompose(navHostController: NavHostController, templateItemBean: TemplateItemBean) {
    // The back action calls navigateUp, which leaves this screen for the previous destination on
    // the controller's back stack.
    BaseScreen(
        onBackClick = {
            navHostController.navigateUp()
        },
        title = "表情详情",
        backgroundColor = color_white,
        titleColor = color_ff001833,
        content = {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(color_white),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // contentDescription is null, so accessibility services skip the image. The width
                // is the full width minus 18dp on each side. aspectRatio(1f) then sets the height
                // equal to that width. On a 360dp-wide screen this gives a 324dp square.
                AsyncImage(
                    templateItemBean.imagePath,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .aspectRatio(1f)
                )
                // The width is the full width minus 22dp on each side. aspectRatio(7.33f) sets the
                // height to width divided by 7.33. On a 360dp screen that is 316dp wide and about
                // 43dp tall. The gradient runs left to right through the five colours in list
                // order. It is drawn inside a 16dp rounded shape.
                Row(
                    modifier = Modifier
                        .padding(top = 63.dp, start = 22.dp, end = 22.dp)
                        .fillMaxWidth()
                        .aspectRatio(7.33f)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    color_ffeea4ce,
                                    color_ffdd99dd,
                                    color_ffd796e2,
                                    color_ffcc8fec,
                                    color_ffc58bf2
                                )
                            ),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .clickable {

                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // White 14sp medium text, centred in the row by the row's horizontal and
                    // vertical arrangement.
                    Text(
                        text = AnnotatedString("下载高清"),
                        color = color_white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}

@Preview("表情详情")
@Composable
fun ShowLookDownloadCompose() {
    // The preview uses a default TemplateItemBean and a fresh navigation controller.
    LookDownloadCompose(
        navHostController = rememberNavController(),
        templateItemBean = TemplateItemBean()
    )
}
