/*
 * Drives the puzzle tab end to end in Robolectric against Backend: listing by category,
 * collecting, sharing, copying, the detail screen and the VIP gate. Each test reaches the tab
 * through startPuzzleTab, then finds a row by its text and that row's buttons by id through inRow.
 * Every action is checked on both sides: hearted reads the collect state from the heart icon's
 * tint, and puzzle reads a counter straight from Backend's record for that puzzle. Because Backend
 * keeps its counters between steps, the expected numbers below build on each other within a test.
 */
package com.garredor.article

import android.view.View
import android.view.ViewGroup
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.puzzle.PuzzleDetailActivity
import com.garredor.article.util.CacheManager
import com.garredor.article.widget.TextViewDrawable
import com.umeng.socialize.ShareAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * A very tall screen lets the list lay out all its rows, so rows further down can be found by
 * their text.
 */
@Config(qualifiers = "w400dp-h2000dp")
class PuzzleTest : AppTest() {
    /** A returning start (the splash stores the server's review flag: off), then the Puzzle tab. */
    private fun startPuzzleTab() {
        val main = startMain()
        // The list rows hold views with the tabs' ids: take the tab from the bottom bar.
        (main.findViewById<View>(R.id.tvMine)!!.parent as ViewGroup).findViewById<View>(R.id.tvPuzzle)!!.performClick()
        // The first puzzle's text appearing means the tab's list has loaded.
        Screen.waitFor("九宫格拼图：一起去看海。")
    }

    /**
     * A heart counts as set when its icon carries a tint and unset when it has none.
     */
    private fun hearted(text: String) = (inRow(text, R.id.tvCollect) as TextViewDrawable).imageView.imageTintList != null

    /**
     * The !! fails the test if Backend has no puzzle with that id.
     */
    private fun puzzle(id: Int, counter: String) = Backend.item("puzzles", id)!!.get(counter).asInt

    @Test
    fun theListShowsTheCategorysPuzzles() {
        startPuzzleTab()
        // 九宫格 (210): the puzzles 301-303; 304 of the same type is no puzzle.
        assertTrue(Screen.shows("九宫格拼图：城市夜景。") && Screen.shows("九宫格拼图：猫咪日常。"))
        // Puzzle rows span the full width of the list.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row("九宫格拼图：城市夜景。").layoutParams.width)
        assertFalse(Screen.shows("单张配图：午后的书店。") || Screen.shows("三联图：春夏秋。"))
        // Switching category reloads the list, so the first category's puzzle must disappear.
        Screen.click("三联图")
        Screen.waitFor("三联图：春夏秋。")
        assertFalse(Screen.shows("九宫格拼图：一起去看海。"))
    }

    @Test
    fun collectAndShareCountOnThePuzzleEndpoint() {
        login("test")
        startPuzzleTab()
        Screen.tap(inRow("九宫格拼图：一起去看海。", R.id.tvCollect))
        Screen.waitUntil("heart") { hearted("九宫格拼图：一起去看海。") }
        // Backend starts 301 at 5, the value the failed-collect test keeps, so 6 shows that one
        // collect reached the puzzle endpoint.
        assertEquals(6, puzzle(301, "collection"))
        // Nine pictures are shared as one drawn grid.
        Screen.tap(inRow("九宫格拼图：一起去看海。", R.id.tvShare))
        // The share is counted asynchronously, so the test waits for the counter to reach 2.
        Screen.waitUntil("share count") { puzzle(301, "share") == 2 }
        // Exactly one recorded share means the nine pictures went out as a single share.
        assertEquals(1, ShareAction.SHARED.size)
    }

    @Test
    fun aCollectMarksItsOwnRowWhenAnotherRowIsTappedBeforeTheAnswer() {
        login("test")
        startPuzzleTab()
        // Using performClick rather than tap skips the debounce and idling, so the next click
        // lands before the collect answer reaches the main thread.
        inRow("九宫格拼图：一起去看海。", R.id.tvCollect).performClick()
        inRow("九宫格拼图：城市夜景。", R.id.tvCopy).performClick() // before the main thread hears the answer
        Screen.waitUntil("heart") { hearted("九宫格拼图：一起去看海。") }
        // The answer must mark the row it was sent for, not the row touched last.
        assertFalse(hearted("九宫格拼图：城市夜景。"))
    }

    @Test
    fun theDetailShowsTheTextAndPicturesAndCopyPutsTheTextOnTheClipboard() {
        startPuzzleTab()
        Screen.click("三联图")
        Screen.click("三联图：早餐、午餐、晚餐。")
        // Robolectric starts no activity itself, so next builds the detail screen from the intent
        // the row fired.
        assertTrue(Screen.next() is PuzzleDetailActivity)
        Screen.waitFor("共3张")
        // Each picture carries the description puzzleImg, and there are three, matching the count
        // shown above.
        assertEquals(3, Screen.texts().count { it == "puzzleImg" })
        // Opening the detail counts one browse on puzzle 305.
        assertEquals(6, puzzle(305, "browse"))
        Screen.click("copy")
        assertEquals("三联图：早餐、午餐、晚餐。", clip())
        Screen.click("保存到相册")
        Screen.waitUntil("save count") { puzzle(305, "save") == 2 }
    }

    @Test
    fun aFailedCollectLeavesTheHeartAsItWas() {
        startPuzzleTab()
        // Logged out, the server refuses the collect.
        Screen.tap(inRow("九宫格拼图：一起去看海。", R.id.tvCollect))
        // Logging in between the taps lets the second collect succeed, which proves the first
        // refusal left its own heart untouched.
        login("test")
        Screen.tap(inRow("九宫格拼图：猫咪日常。", R.id.tvCollect))
        Screen.waitUntil("heart") { hearted("九宫格拼图：猫咪日常。") }
        assertFalse(hearted("九宫格拼图：一起去看海。"))
        // 5 is the count before any collect; the refused call added nothing.
        assertEquals(5, puzzle(301, "collection"))
    }

    @Test
    fun aPaidPuzzleOpensAndCopiesOnlyPastTheVipGate() {
        login("test")
        startPuzzleTab()
        Screen.tap(inRow("九宫格拼图：城市夜景。", R.id.tvCopy))
        // Without VIP, copying shows the membership notice and puts nothing on the clipboard.
        Screen.waitFor("该内容需开通会员")
        assertNull(clip())
        Screen.click("九宫格拼图：城市夜景。")
        // Opening a paid row without VIP starts no screen.
        assertNull(shadowOf(app).nextStartedActivity)
        login("vip")
        // The VIP flag arrives asynchronously after the vip login, so the test waits for it before
        // tapping again.
        Screen.waitUntil("vip") { CacheManager.get().isVip }
        Screen.tap(inRow("九宫格拼图：城市夜景。", R.id.tvCopy))
        assertEquals("九宫格拼图：城市夜景。", clip())
        Screen.click("九宫格拼图：城市夜景。")
        assertTrue(Screen.next() is PuzzleDetailActivity)
    }
}
