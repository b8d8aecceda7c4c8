/*
 * Shows a full-screen pager of images loaded from path strings on a black background, with a top
 * bar laid over it that holds a back icon and a page counter. The pager and the counter read the
 * same PagerState, so a swipe changes the counter text as well. The back icon only calls onFinish;
 * closing the screen is left to the caller.
 */
package com.garredor.article.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_white
import com.google.accompanist.insets.statusBarsPadding

/**
 * 图片预览: a pager over imagePaths that opens on position, with a back action.
 */
@Composable
fun ImagePreviewCompose(imagePaths: List<String>?, position: Int, onFinish: () -> Unit) {
    // A null list is treated as empty, so the pager gets zero pages and the counter stays hidden.
    val paths = imagePaths ?: emptyList()
    // A position outside the list opens the first image.
    val pagerState = rememberPagerState(initialPage = if (position in paths.indices) position else 0) { paths.size }
    // Box draws its children in order, so the bar declared after the pager lies on top of the
    // images.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color_black)
    ) {
        // page always falls inside paths.indices, because the page-count lambda returns
        // paths.size.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            AsyncImage(
                model = paths[page],
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize()
            )
        }
        // statusBarsPadding moves the 54dp bar below the status bar so the icon stays tappable.
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .height(54.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Default.ArrowBack,
                contentDescription = "返回",
                tint = color_white,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(24.dp)
                    .clickable { onFinish() }
            )
            // Shows which image of the list is on screen, counted from 1.
            if (paths.isNotEmpty()) {
                // With 5 paths and the third page showing, currentPage is 2 and the text reads
                // 3/5.
                Text(
                    text = "${pagerState.currentPage + 1}/${paths.size}",
                    color = color_white,
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Preview
@Composable
fun ShowImagePreviewCompose() {
    // The preview uses an empty list, so it shows only the black background and the back icon.
    ImagePreviewCompose(arrayListOf(), 0) {}
}
