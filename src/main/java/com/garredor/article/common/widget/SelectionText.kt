/*
 * Wraps composable content either in a tap handler that opens the VIP purchase dialog or in a text
 * selection container, picking the branch from one flag. A sample composable shows the selectable
 * case.
 */
package com.garredor.article.common.widget

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import com.garredor.article.ui.theme.color_black
import com.garredor.article.util.VipDialogUtil

// selectable is true for locked content (paid, and the user isn't VIP): its text can't be selected
// and a tap offers the VIP purchase dialog instead.
@Composable
fun SelectionText(selectable: Boolean, content: @Composable () -> Unit){
    val context = LocalContext.current
    if (selectable){
        // Keyed on Unit, the tap detector starts once and is kept across recompositions, so its
        // lambda keeps the context captured at that start.
        Column(modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = {
                if (context is Activity) {
                    VipDialogUtil.showBuyVipDialog(context as Activity) {

                    }

                }
            })
        }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            content()
        }
    }else{
        // Only this branch lets the user select and copy the text.
        SelectionContainer (content = content)
    }
}

@Composable
fun ShowSelectText(){
    // Passing false puts the sample text into the selectable branch.
    SelectionText(false){
        Text(
            text = "imgTextItemBean?.content",
            color = color_black,
            fontSize = 14.sp,
            lineHeight = 17.sp
        )
    }
}
