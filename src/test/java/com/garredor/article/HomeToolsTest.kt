/*
 * Covers the home screen's tools against the Backend. The tests cover category chips and their
 * lists, the text list's copy rules for guests, users and VIP, and the picture-text feed's
 * counters, ad slot and puzzle rows. They also cover image preview, the report dialog, the web
 * page, the three search entries, and how a category's TitleBean survives fragment arguments. Most
 * tests start as a returning user and tap by visible text or by a view id inside a list row.
 * Server effects are checked with count(), which reads one counter of one item in the server's
 * data. Paid items lead to the VIP text; guests are sent to LoginActivity.
 */
package com.garredor.article

import android.os.Parcel
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garredor.article.activity.ImagePreviewActivity
import com.garredor.article.activity.WebActivity
import com.garredor.article.activity.mine.LoginActivity
import com.garredor.article.activity.puzzle.PuzzleDetailActivity
import com.garredor.article.fragment.home.HomeCenterFragment
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.model.TitleBean
import com.google.gson.Gson
import com.umeng.socialize.ShareAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** Jobs 6-8 and 10-13: home tools, text list, picture-text feed, report, search, preview, web page. */
@Config(qualifiers = "w400dp-h2000dp")
class HomeToolsTest : AppTest() {
    /**
     * Reads one numeric field of one item in the server's data. Throws when the item or the field
     * is missing.
     */
    private fun count(kind: String, id: Int, counter: String) = Backend.item(kind, id)!!.get(counter).asInt

    @Test
    fun toolsListTheServersItemsOfTheChosenCategory() {
        startMain()
        // The first category's texts show at start; the food category's texts must not.
        Screen.waitFor("山川湖海，都是风景。")
        assertFalse(Screen.shows("一碗热汤面"))
        Screen.click("美食")
        Screen.waitFor("一碗热汤面，治愈所有不开心。")
        assertFalse(Screen.shows("山川湖海"))
        Screen.click("文案")
        Screen.waitFor("早安，今天也要元气满满。")
        // 晚安 is a child chip of 文案. Picking it replaces the morning texts with the night ones.
        Screen.click("晚安")
        Screen.waitFor("晚安，愿你有个好梦。")
        assertFalse(Screen.shows("早安，今天也要元气满满。"))
        // Each title keeps its chosen child, and its chip is lit again.
        Screen.click("图文")
        Screen.waitFor("一碗热汤面，治愈所有不开心。")
        Screen.click("文案")
        Screen.waitFor("晚安，愿你有个好梦。")
        val chips = Screen.views().filterIsInstance<TextView>().filter { it.id == R.id.tvContent }
        assertTrue(chips.first { it.text == "晚安" }.isSelected)
        assertFalse(chips.first { it.text == "早安" }.isSelected)
    }

    @Test
    fun textCopyAsksLoginThenVipForPaidTexts() {
        startMain()
        Screen.click("文案")
        Screen.tap(inRow("早安，今天也要元气满满。", R.id.ivCopy))
        // A guest's copy tap only starts LoginActivity and copies nothing.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(clip())
        login("test")
        // Logged in without VIP, the paid text is refused with the VIP gate, while the free text
        // below still copies.
        Screen.tap(inRow("Good morning，阳光正好，微风不燥。", R.id.ivCopy))
        Screen.waitFor("该内容需开通会员")
        assertNull(clip())
        Screen.tap(inRow("早安，今天也要元气满满。", R.id.ivCopy))
        assertEquals("早安，今天也要元气满满。", clip())
    }

    @Test
    fun vipCopiesAPaidText() {
        startMain()
        login("vip")
        Screen.click("文案")
        Screen.tap(inRow("Good morning，阳光正好，微风不燥。", R.id.ivCopy))
        // A VIP user copies the paid text at once, with no gate.
        assertEquals("Good morning，阳光正好，微风不燥。", clip())
        assertFalse(Screen.shows("该内容需开通会员"))
    }

    @Test
    fun picTextActionsSendTheirCountersToTheServer() {
        startMain()
        login("test")
        val text = "山川湖海，都是风景。"
        // Five items with an ad slot after every third (space 3); the stand-in has no ad, so it stays hidden.
        val list = row(text).parent as RecyclerView
        // Six items: the five entries plus one ad slot after the third.
        assertEquals(6, list.adapter!!.itemCount)
        // Exactly one laid-out child is GONE, the empty ad slot.
        assertEquals(1, (0 until list.childCount).count { list.getChildAt(it).visibility == View.GONE })
        // Each tap sends a request without blocking, so each check below polls the server's
        // counter until it changes.
        Screen.tap(inRow(text, R.id.tvCollect))
        Screen.waitUntil("collected") { count("imagesText", 101, "collection") == 5 }
        Screen.tap(inRow(text, R.id.tvDownload))
        Screen.waitUntil("saved") { count("imagesText", 101, "save") == 3 }
        Screen.tap(inRow(text, R.id.tvShare))
        Screen.waitUntil("shared") { count("imagesText", 101, "share") == 2 }
        // Sharing also hands exactly one entry to ShareAction.
        assertEquals(1, ShareAction.SHARED.size)
        Screen.tap(inRow(text, R.id.tvCopy))
        assertEquals(text, clip())
        Screen.tap(inRow("海边的日落最温柔。", R.id.tvDownload))
        // Item 102's download is paid, so a user without VIP gets the gate and the item's save
        // counter stays at 5.
        Screen.waitFor("该内容需开通会员")
        assertEquals(5, count("imagesText", 102, "save"))
        // A puzzle item opens the puzzle detail.
        Screen.tap(row("九宫格里的春天。"))
        val detail = Screen.next()
        assertTrue(detail is PuzzleDetailActivity)
        assertEquals(103, (detail.intent.getSerializableExtra("homeItemBean") as ImgTextItemBean).id)
        // Opening the detail also counts a browse of item 103 on the server.
        Screen.waitUntil("browsed") { count("imagesText", 103, "browse") == 7 }
    }

    @Test
    fun imagePreviewShowsTheTappedImage() {
        startMain()
        val grid = inRow("九宫格里的春天。", R.id.rvNinePic) as RecyclerView
        // The second picture of item 103's nine-picture grid.
        Screen.tap(grid.getChildAt(1))
        val preview = Screen.next()
        assertTrue(preview is ImagePreviewActivity)
        assertTrue(preview.intent.getStringArrayListExtra("imagePaths")!![1].endsWith("/img/imagesText-103-1.png"))
        // The counter is one-based: the second picture shows 2/9.
        Screen.waitFor("2/9")
    }

    @Test
    fun reportDialogOnTheChatTabConfirms() {
        startMain()
        login("test")
        Screen.click("AI对话")
        Screen.click("举报")
        Screen.click("色情低俗")
        // The tapped reason chip is shown as selected.
        assertTrue(Screen.views().filterIsInstance<TextView>().first { it.text == "色情低俗" }.isSelected)
        Screen.click(app.getString(R.string.string_submit))
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!
        assertEquals("举报成功", toast.text.toString())
        // Submitting closes the dialog, so the reasons are gone.
        assertFalse(Screen.shows("色情低俗"))
    }

    @Test
    fun webPageLoadsItsUrl() {
        startMain()
        Screen.click("我的")
        // With no login, the Mine tab leads to the login screen, whose agreement link opens the
        // web page.
        Screen.next()
        Screen.click("《用户协议》")
        val web = Screen.next()
        assertTrue(web is WebActivity)
        val view = Screen.views().filterIsInstance<WebView>().single()
        // The WebView loaded exactly the url extra it was given.
        assertEquals(web.intent.getStringExtra("url"), shadowOf(view).lastLoadedUrl)
    }

    /** Opens search from the shown search icon and types the keyword. */
    private fun search(keyword: String, from: String) {
        // Uses whichever search icon is shown now, so the tab chosen before decides the kind of
        // search; fromType names that kind.
        Screen.tap(shown(R.id.ivSearch)!!)
        val search = Screen.next()
        assertEquals(from, search.intent.getStringExtra("fromType"))
        Screen.waitFor("取消")
        // Typing alone starts the search; the tests never tap a submit button.
        Screen.type(keyword)
    }

    @Test
    fun textSearchListsMatchingTexts() {
        startMain()
        Screen.click("文案")
        search("晚安", "FROM_HOME_TEXT")
        Screen.waitFor("今天辛苦了，晚安。")
        assertTrue(Screen.shows("晚安，愿你有个好梦。"))
        assertFalse(Screen.shows("早安，今天也要元气满满。"))
    }

    @Test
    fun picTextSearchDrawsMatchingItems() {
        startMain()
        Screen.waitFor("山川湖海，都是风景。")
        search("日落", "FROM_PIC_TEXT")
        Screen.waitFor("海边的日落最温柔。")
        assertFalse(Screen.shows("山川湖海"))
        // Sharing a row captures its drawn pictures.
        Screen.click("分享")
        Screen.waitUntil("shared") { count("imagesText", 102, "share") == 4 }
        assertEquals(1, ShareAction.SHARED.size)
    }

    @Test
    fun puzzleSearchListsMatchingPuzzles() {
        startMain()
        Screen.click("拼图")
        search("城市", "FROM_PUZZLE")
        Screen.waitFor("九宫格拼图：城市夜景。")
        assertFalse(Screen.shows("猫咪日常"))
    }

    @Test
    fun searchWithoutMatchesListsNothing() {
        startMain()
        Screen.click("文案")
        search("晚安", "FROM_HOME_TEXT")
        Screen.waitFor("今天辛苦了，晚安。")
        Screen.type("没有这句话")
        // The new keyword replaces the old one. The wait ends when no text starting with 晚安， is
        // shown.
        Screen.waitUntil("the list to empty") { !Screen.shows("晚安，") }
    }

    @Test
    fun aCategoryKeepsItsDataThroughTheFragmentsSavedArguments() {
        // Builds the bean from the server's own hairpin dictionary entry, children included.
        val bean = Gson().fromJson(Backend.data().getAsJsonObject("dicts").getAsJsonArray("hairpin")[0], TitleBean::class.java)
        val parcel = Parcel.obtain()
        // Writing the arguments into a Parcel and reading them back puts the bean through
        // serialization, as saved state does.
        parcel.writeBundle(HomeCenterFragment.getInstance(bean).arguments)
        parcel.setDataPosition(0)
        val back = parcel.readBundle(javaClass.classLoader)!!.getSerializable("titleBean") as TitleBean
        // The round trip keeps the bean equal, with the same children and id.
        assertEquals(bean, back)
        assertEquals(listOf("风景", "美食"), back.child!!.map { it.dictLabel })
        assertEquals(188, back.id)
    }
}
