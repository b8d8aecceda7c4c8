/*
 * Keeps app-wide navigation state in one object. It pairs integer ids with route strings for four
 * bottom tabs and holds Compose int states for selected indices, so any composable that reads them
 * recomposes when they change.
 */
package com.belrelia.common.baseData

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import java.io.Serializable

object Nav {

    const val HOME_ID = 222
    const val HOME_ROUTE = "home"

    const val PUZZLE_ID = 223
    const val PUZZLE_ROUTE = "project"

    const val SHARE_ID = 224
    const val SHARE_ROUTE = "square"

    const val MINE_ID = 225
    const val MINE_ROUTE = "publicNum"

    /**
     * Stores the selected tab's id, not its route, and starts on MINE_ID rather than HOME_ID.
     */
    val bottomNavRoute = mutableIntStateOf(MINE_ID)

    var twoBackFinishActivity = false

    var homeTopIndex: MutableIntState = mutableIntStateOf(0)
    var shareTopIndex: MutableIntState = mutableIntStateOf(0)
    var articleIndex: MutableIntState = mutableIntStateOf(0)
    var picTextIndex: MutableIntState = mutableIntStateOf(0)
    var puzzleIndex: MutableIntState = mutableIntStateOf(0)
    var templateIndex: MutableIntState = mutableIntStateOf(0)

    class BottomNavScreen(
        val route: String,
        val id: Int,
        val resourceId: String,
        val resId: Int
    ) : Serializable
}
