package com.garredor.article

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.recyclerview.widget.RecyclerView
import com.garredor.article.activity.ImagePreviewActivity
import com.garredor.article.activity.WebActivity
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.home.SplashActivity
import com.garredor.article.activity.mine.LoginActivity
import com.garredor.article.activity.puzzle.PuzzleDetailActivity
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.util.CacheManager
import com.garredor.article.viewModel.LoginViewModel
import com.tencent.mmkv.MMKV
import com.umeng.socialize.ShareAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** Jobs 6-8 and 10-13: home tools, text list, picture-text feed, report, search, preview, web page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class HomeToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        Backend.reset()
        MMKV.defaultMMKV().clearAll()
        ShareAction.SHARED.clear()
    }

    /** A returning start: the splash fetches the ad config (review mode off), then the main screen. */
    private fun startMain(): MainActivity {
        CacheManager.get().setInit()
        CacheManager.get().setPermissionAgree(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Screen.waitUntil("main screen") { shadowOf(app).peekNextStartedActivity() != null }
        return Screen.next() as MainActivity
    }

    /** Logs in as the login screen's account path does. */
    private fun login(name: String) {
        LoginViewModel().login(hashMapOf("loginType" to 3, "userName" to name, "password" to "123456", "userStatus" to 0, "userType" to 3))
        Screen.waitUntil("login") { CacheManager.get().userVipInfo != null }
    }

    private fun views(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else
            listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        return roots.flatMap(::all)
    }

    /**
     * Compose lays out when a window draws, which Robolectric never does, and hears of state set
     * outside a composition from a loop that only the first test's main looper ran: do both here.
     */
    private fun layout() {
        Snapshot.sendApplyNotifications()
        Screen.idle(40)
        views().filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }
            .forEach { it.javaClass.getMethod("measureAndLayoutForTest").invoke(it) }
    }

    private fun waitFor(text: String) = Screen.waitUntil("\"$text\"") { layout(); Screen.shows(text) }

    /** Debounced listeners pass one tap per half second. */
    private fun tap(text: String) {
        Thread.sleep(550)
        Screen.click(text)
    }

    private fun tap(view: View) {
        Thread.sleep(550)
        view.performClick()
        Screen.idle()
    }

    /** The list row that shows the text. */
    private fun row(text: String): View {
        waitFor(text)
        var row: View = views().filterIsInstance<TextView>().first { it.text.toString() == text }
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    private fun inRow(text: String, id: Int): View = row(text).findViewById(id)!!

    private fun shown(id: Int) = views().first { it.id == id }

    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    private fun count(kind: String, id: Int, counter: String) = Backend.item(kind, id)!!.get(counter).asInt

    @Test
    fun toolsListTheServersItemsOfTheChosenCategory() {
        startMain()
        waitFor("山川湖海，都是风景。")
        assertFalse(Screen.shows("一碗热汤面"))
        tap("美食")
        waitFor("一碗热汤面，治愈所有不开心。")
        assertFalse(Screen.shows("山川湖海"))
        tap("文案")
        waitFor("早安，今天也要元气满满。")
        tap("晚安")
        waitFor("晚安，愿你有个好梦。")
        assertFalse(Screen.shows("早安，今天也要元气满满。"))
        // Each title keeps its chosen child, and its chip is lit again.
        tap("图文")
        waitFor("一碗热汤面，治愈所有不开心。")
        tap("文案")
        waitFor("晚安，愿你有个好梦。")
        val chips = views().filterIsInstance<TextView>().filter { it.id == R.id.tvContent }
        assertTrue(chips.first { it.text == "晚安" }.isSelected)
        assertFalse(chips.first { it.text == "早安" }.isSelected)
    }

    @Test
    fun textCopyAsksLoginThenVipForPaidTexts() {
        startMain()
        tap("文案")
        tap(inRow("早安，今天也要元气满满。", R.id.ivCopy))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(clip())
        login("test")
        tap(inRow("Good morning，阳光正好，微风不燥。", R.id.ivCopy))
        waitFor("该内容需开通会员")
        assertNull(clip())
        tap(inRow("早安，今天也要元气满满。", R.id.ivCopy))
        assertEquals("早安，今天也要元气满满。", clip())
    }

    @Test
    fun vipCopiesAPaidText() {
        startMain()
        login("vip")
        tap("文案")
        tap(inRow("Good morning，阳光正好，微风不燥。", R.id.ivCopy))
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
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals(1, (0 until list.childCount).count { list.getChildAt(it).visibility == View.GONE })
        tap(inRow(text, R.id.tvCollect))
        Screen.waitUntil("collected") { count("imagesText", 101, "collection") == 5 }
        tap(inRow(text, R.id.tvDownload))
        Screen.waitUntil("saved") { count("imagesText", 101, "save") == 3 }
        tap(inRow(text, R.id.tvShare))
        Screen.waitUntil("shared") { count("imagesText", 101, "share") == 2 }
        assertEquals(1, ShareAction.SHARED.size)
        tap(inRow(text, R.id.tvCopy))
        assertEquals(text, clip())
        tap(inRow("海边的日落最温柔。", R.id.tvDownload))
        waitFor("该内容需开通会员")
        assertEquals(5, count("imagesText", 102, "save"))
        // A puzzle item opens the puzzle detail.
        tap(row("九宫格里的春天。"))
        val detail = Screen.next()
        assertTrue(detail is PuzzleDetailActivity)
        assertEquals(103, (detail.intent.getSerializableExtra("homeItemBean") as ImgTextItemBean).id)
        Screen.waitUntil("browsed") { count("imagesText", 103, "browse") == 7 }
    }

    @Test
    fun imagePreviewShowsTheTappedImage() {
        startMain()
        val grid = inRow("九宫格里的春天。", R.id.rvNinePic) as RecyclerView
        tap(grid.getChildAt(1))
        val preview = Screen.next()
        assertTrue(preview is ImagePreviewActivity)
        assertTrue(preview.intent.getStringArrayListExtra("imagePaths")!![1].endsWith("/img/imagesText-103-1.png"))
        waitFor("2/9")
    }

    @Test
    fun reportDialogOnTheChatTabConfirms() {
        startMain()
        login("test")
        tap("AI对话")
        tap("举报")
        tap("色情低俗")
        assertTrue(views().filterIsInstance<TextView>().first { it.text == "色情低俗" }.isSelected)
        tap(app.getString(R.string.string_submit))
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!
        assertEquals("举报成功", toast.text.toString())
        assertFalse(Screen.shows("色情低俗"))
    }

    @Test
    fun webPageLoadsItsUrl() {
        startMain()
        tap("我的")
        Screen.next()
        tap("《用户协议》")
        val web = Screen.next()
        assertTrue(web is WebActivity)
        val view = views().filterIsInstance<WebView>().single()
        assertEquals(web.intent.getStringExtra("url"), shadowOf(view).lastLoadedUrl)
    }

    /** Opens search from the shown search icon and types the keyword. */
    private fun search(keyword: String, from: String) {
        tap(shown(R.id.ivSearch))
        val search = Screen.next()
        assertEquals(from, search.intent.getStringExtra("fromType"))
        waitFor("取消")
        Screen.type(keyword)
        layout()
    }

    @Test
    fun textSearchListsMatchingTexts() {
        startMain()
        tap("文案")
        search("晚安", "FROM_HOME_TEXT")
        waitFor("今天辛苦了，晚安。")
        assertTrue(Screen.shows("晚安，愿你有个好梦。"))
        assertFalse(Screen.shows("早安，今天也要元气满满。"))
    }

    @Test
    fun picTextSearchDrawsMatchingItems() {
        startMain()
        waitFor("山川湖海，都是风景。")
        search("日落", "FROM_PIC_TEXT")
        waitFor("海边的日落最温柔。")
        assertFalse(Screen.shows("山川湖海"))
        // Sharing a row captures its drawn pictures.
        tap("分享")
        Screen.waitUntil("shared") { layout(); count("imagesText", 102, "share") == 4 }
        assertEquals(1, ShareAction.SHARED.size)
    }

    @Test
    fun puzzleSearchListsMatchingPuzzles() {
        startMain()
        tap("拼图")
        search("城市", "FROM_PUZZLE")
        waitFor("九宫格拼图：城市夜景。")
        assertFalse(Screen.shows("猫咪日常"))
    }

    @Test
    fun searchWithoutMatchesListsNothing() {
        startMain()
        tap("文案")
        search("晚安", "FROM_HOME_TEXT")
        waitFor("今天辛苦了，晚安。")
        Screen.type("没有这句话")
        layout()
        Screen.waitUntil("the list to empty") { layout(); !Screen.shows("晚安，") }
    }
}
