/*
 * Builds a full-screen search page in which a text field writes into one remembered string, and
 * each change recomposes the column. Once that string is non-empty, fromTag picks which result
 * list gets the keyword. The tag therefore decides the kind of content searched, and the field
 * supplies the keyword. The field's finish event is passed straight to the caller's onFinish.
 */
package com.garredor.article.compose.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garredor.article.common.widget.CustomTextField
import com.garredor.article.common.widget.StatsBarUtil
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_ff858585
import com.garredor.article.ui.theme.color_white
import com.google.accompanist.insets.statusBarsHeight

/**
 * Values for fromTag, matched by plain string equality in the when below.
 */
const val FROM_HOME_TEXT = "FROM_HOME_TEXT"
const val FROM_PIC_TEXT = "FROM_PIC_TEXT"
const val FROM_PUZZLE = "FROM_PUZZLE"
const val FROM_LOOK_EMOJI = "FROM_LOOK_EMOJI"

@Composable
fun SearchCompose(fromTag : String?,
                 onFinish : () -> Unit) {
    // Starts empty, so no result list is composed until text arrives, and it keeps its value
    // across recompositions only.
    val searchContent = remember {  mutableStateOf("") }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(color_white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        StatsBarUtil().StatsBarColor(true, navigationBarDarkFont = true)

        // Takes the status bar's height so the field sits below it.
        Spacer(modifier = Modifier
            .statusBarsHeight()
            .fillMaxWidth())

        CustomTextField(
            contentString = searchContent.value,
            textColor = color_ff3a3a3c,
            placeholderText = "搜索关键词",
            colorPlaceholder = color_ff858585,
            onValueChanged = {
                searchContent.value = it
            },
            textSize = 13.sp,
            onFinish = {
                onFinish()
            },
            onPollSearch = {
                searchContent.value = it
            }
        )

        Spacer(modifier = Modifier.height(15.dp))

        // Results are shown only once a keyword has been entered
        if (searchContent.value.isNotEmpty()) {
            // A fromTag matching no branch, including null or the empty string, leaves only the
            // field and spacers.
            when(fromTag) {
                FROM_PUZZLE ->{
                    SearchPuzzleCompose(searchContent.value)
                }
                FROM_PIC_TEXT ->{
                    SearchPicTextCompose(searchContent.value)
                }
                FROM_HOME_TEXT ->{
                    SearchTextCompose(searchContent.value)
                }
            }
        }
    }
}

@Composable
fun ShowSearchCompose() {
    // With an empty fromTag no branch matches, so typing here never shows results.
    SearchCompose(fromTag = "",
        onFinish = {

    })
}
