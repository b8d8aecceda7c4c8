/*
 * Builds the puzzle screen. PuzzleCompose takes a HomeViewModel, asks it to load the title list
 * for the key "wx_Hairpin", and observes its originTitles LiveData. Once that list is non-null, it
 * hands the list to PuzzlePage. PuzzlePage stacks a status-bar spacer, a header row with the title
 * and a search icon, and then PuzzleTabCompose, which receives the same titles.
 */
package com.garredor.article.compose.puzzle

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.livedata.observeAsState
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.model.TitleBean
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_white
import com.garredor.article.viewModel.HomeViewModel
import com.google.accompanist.insets.statusBarsHeight

@Composable
fun PuzzleCompose(navHostController: NavHostController) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same HomeViewModel.
    val model: HomeViewModel = viewModel()
    model.getTitleListData("wx_Hairpin")
    // observeAsState starts as null until the LiveData emits, and each new value recomposes this
    // function.
    val originTitles by model.originTitles.observeAsState()
    // Nothing is drawn while the list is null. An empty list still renders the full page.
    originTitles?.let {
        PuzzlePage(navHostController = navHostController, it)
    }
}

@Composable
fun PuzzlePage(navHostController: NavHostController, originTitles: List<TitleBean>) {
    // The context is read here because the clickable lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .background(color = color_white)
            .fillMaxSize(),
        //ColumnVerticalAlignment.Top生效前提：Column高度与父视图高度一致
        verticalArrangement = Arrangement.Top,
        //ColumnHorizontalAlignment.Start生效前提：Column宽度与父视图宽度一致
        horizontalAlignment = Alignment.Start
    ) {
        // The spacer takes the status bar's height from accompanist insets, so the header starts
        // below the bar.
        Spacer(
            modifier = Modifier
                .statusBarsHeight()
                .fillMaxWidth()
        )
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. The padding
        // works out to 18dp at the start and end, 10dp on top and 0dp at the bottom.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(12.dp + 6.dp, 8.dp + 2.dp, 12.dp + 6.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            //标题：大标题（18-20sp）
            Text(
                text = AnnotatedString("拼图"),
                style = TextStyle(
                    color = color_black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                ),
            )
            // The weighted spacer fills the leftover width, which pushes the icon to the row's
            // end.
            Spacer(modifier = Modifier.weight(weight = 1.0f))
            Icon(
                painter = painterResource(id = R.drawable.ic_search_icon), contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        ActivityNavigation.jumpToSearch(context, "FROM_PUZZLE")
                    }
            )
        }
        //tab部分
        PuzzleTabCompose(navHostController, originTitles)
    }
}

@Preview
@Composable
fun ShowPuzzlePage() {
    // The preview passes an empty list and a fresh controller, so it renders the layout without
    // any ViewModel or loaded data.
    PuzzlePage(rememberNavController(), ArrayList())
}
