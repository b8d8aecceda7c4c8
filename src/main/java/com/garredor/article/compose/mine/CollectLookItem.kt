/*
 * Shows one collected look on a full-screen white layout with a title bar whose back action
 * navigates up. Local state (image path, look id holder, favorite flag and count) and a paged list
 * from a second view model are passed to CollectLookItemConstraintContent, which builds the
 * children. Favorite requests go through viewModel, and when its collectOrUseSuc reports true the
 * observer here flips the flag and moves the count.
 */
package com.garredor.article.compose.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.garredor.article.common.BaseScreen
import com.garredor.article.model.CollectLookItemInfo
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_white
import com.garredor.article.viewModel.TemplateViewModel
import kotlin.jvm.internal.Ref

@Composable
fun CollectLookItem(navHostController: NavHostController, lookInfo: CollectLookItemInfo?) {
    val viewModel = remember { TemplateViewModel() }
    val imagePath = remember { mutableStateOf(lookInfo?.imagePath ?: "") }
    // Plain Kotlin holder that starts at 0 and is not Compose state, so writing to it causes no
    // recomposition.
    val currentLookId = remember { Ref.IntRef() }
    val favoriteCount = remember { mutableIntStateOf(0) }
    val favorite = remember { mutableStateOf(false) }
    // Rebuilt only when the look id changes; a null info or a null id asks for id 0.
    val listViewModel = remember(lookInfo?.id) {
        TemplateViewModel().apply {
            setPictureTextType(lookInfo?.id ?: 0, "look")
        }
    }
    val list = listViewModel.templateList.collectAsLazyPagingItems()
    val context = LocalContext.current
    // If the context is not a ComponentActivity, no observer is attached, so the favorite flag and
    // count never change.
    if (context is ComponentActivity) {
        // Flip the favorite flag and adjust the count whenever a collect request succeeds
        viewModel.collectOrUseSuc.observe(context, remember {
            // Remembered so that each recomposition passes the same Observer instance to observe.
            Observer {
                // Example: with favorite false and count 0, one success makes the count 1 and
                // favorite true, and a second success returns both to their start. A false value
                // changes nothing.
                if (it) {
                    if (favorite.value) {
                        favoriteCount.intValue--
                    } else {
                        favoriteCount.intValue++
                    }
                    favorite.value = !favorite.value

                }
            }
        })
        // Taken off when the screen leaves the composition.
        DisposableEffect(viewModel) { onDispose { viewModel.collectOrUseSuc.removeObservers(context) } }
    }
    BaseScreen(
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .background(color_white)
                    .fillMaxSize()) {
                // The look id goes in as a shared holder so children read and write it at call
                // time.
                with(CollectLookItemConstraintContent(context, lookInfo, imagePath, viewModel, currentLookId, favorite, favoriteCount, list)) { invoke() }
            }
        },
        title = "",
        backgroundColor = color_white,
        titleColor = color_ff001833,
        onBackClick = remember(navHostController) {
            {
                navHostController.navigateUp()
            }
        }
    )
}
