/*
 * Tests the Mine tab and the screens it opens against the Backend. The tests cover the user card
 * and its live update, settings with logout and account removal, the three favourites lists, used
 * templates, About Us with its contact entries and WeChat QR save, and feedback with and without a
 * picture. Tests log in through the account path and store server data, such as favourites or used
 * templates, before opening a screen. They then tap by text and read effects from CacheManager,
 * started intents, the image addresses Coil is asked for, or the Backend's data. The base URL
 * comes from the article.baseUrl property, which one test points elsewhere for a single request
 * and then restores.
 */
package com.garredor.article

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import coil.Coil
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import com.belrelia.net.ext.getGalleryDir
import com.garredor.article.activity.WebActivity
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.activity.mine.FeedBackAct
import com.garredor.article.activity.mine.LoginActivity
import com.garredor.article.fragment.MineFragment
import com.garredor.article.util.CacheManager
import com.google.gson.JsonParser
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

class MineTest : AppTest() {
    /**
     * Read on each use, because a test may change the property.
     */
    private val base get() = System.getProperty("article.baseUrl")

    /** The main screen with the Mine tab chosen. */
    private fun mine(): MainActivity {
        // A new MainActivity built directly, without the splash. The Mine tab shows whatever user
        // is cached.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tvMine)!!.performClick()
        Screen.idle()
        return main
    }

    private fun open(text: String): Activity {
        Screen.click(text)
        return Screen.next()
    }

    /**
     * Takes the next started intent off the queue, so each call sees the one after.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /** The Mine page's settings icon: its first tappable piece, which shows no text. */
    private fun openSettings(main: MainActivity): Activity {
        // Finds the Mine page by its fragment type; the page's first child is its Compose root.
        val page = main.supportFragmentManager.fragments.first { it is MineFragment }.view as ViewGroup
        val nodes = (page.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false)
        // The settings icon shows no text, so it is found as the first node with a click action,
        // in semantics order.
        nodes.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!()
        return Screen.next()
    }

    /** The addresses of the pictures the screens ask to show. */
    private fun images(): MutableList<String> = mutableListOf<String>().also { shown ->
        Coil.setImageLoader(ImageLoader.Builder(app).eventListener(object : EventListener {
            override fun onStart(request: ImageRequest) { synchronized(shown) { shown += "${request.data}" } }
        }).build())
    }

    /**
     * Stores favourites for user 1001 under the key kind/1001 as a JSON array. For example,
     * collect("puzzles", 303) writes [303].
     */
    private fun collect(kind: String, vararg ids: Int) =
        Backend.data().getAsJsonObject("favs").add("$kind/1001", JsonParser.parseString(ids.contentToString()))

    @Test
    fun minePageShowsTheUserAndFollowsChanges() {
        val shown = images()
        login()
        mine()
        listOf("test", "已使用模板", "收藏的表情", "收藏的图文", "收藏的拼图", "关于我们").forEach(Screen::waitFor)
        // The avatar's address is built from the user id under the base URL.
        Screen.waitUntil("the avatar") { synchronized(shown) { "$base/img/avatar-1001.png" in shown } }
        val user = CacheManager.get().userInfo!!
        // Saving a changed copy into the cache is enough: the open page follows the cache without
        // reopening.
        CacheManager.get().saveUserInfo(user.copy(wxUser = user.wxUser!!.copy(loginName = "renamed")))
        Screen.waitFor("renamed")
        Screen.click("bg") // the VIP card
        assertEquals(BuyVipActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun settingsLogoutEndsTheSessionOnTheServer() {
        login()
        // Kept so the server can be asked directly after logout.
        val token = CacheManager.get().userInfo!!.tokenValue!!
        val main = mine()
        openSettings(main)
        Screen.click("用户协议")
        assertEquals(WebActivity::class.java.name, started().component!!.className)
        Screen.click("退出登录")
        // Logout clears both the login and the VIP record.
        Screen.waitUntil("logout") { !CacheManager.get().isLogin && CacheManager.get().userVipInfo == null }
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertTrue(main.supportFragmentManager.fragments.first { it is MineFragment }.isHidden) // back on Home
        // Asking with the old token after logout must get code 401 in the body, so the server
        // ended the session as well as the app.
        val answer = URL("$base/mt-api/user/getUserInfo").openConnection().apply { setRequestProperty("Authorization", token) }
            .getInputStream().reader().readText()
        assertTrue(answer, answer.contains("\"code\":401"))
    }

    @Test
    fun accountRemovalDeletesTheUserOnTheServer() {
        login()
        openSettings(mine())
        Screen.click("注销账号")
        Screen.waitUntil("removal") { !CacheManager.get().isLogin }
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        // The server's users no longer include 1001.
        assertFalse(Backend.data().getAsJsonArray("users").any { it.asJsonObject["id"].asInt == 1001 })
    }

    @Test
    fun collectedPictureTextsListTheServersFavourites() {
        login()
        // Only 102 and 105 are favourites, so 101's text must not show.
        collect("imagesText", 102, 105)
        mine()
        open("收藏的图文")
        Screen.waitFor("海边的日落最温柔。")
        Screen.waitFor("雪山脚下的小镇。")
        assertFalse(Screen.shows("山川湖海"))
    }

    @Test
    fun collectedPuzzlesListTheServersFavourites() {
        login()
        collect("puzzles", 303)
        mine()
        open("收藏的拼图")
        Screen.waitFor("九宫格拼图：猫咪日常。")
        assertFalse(Screen.shows("一起去看海"))
    }

    @Test
    fun collectedLooksListTheServersFavourites() {
        val shown = images()
        login()
        collect("templates", 502, 401, 503) // 401 is a template, not a look
        mine()
        open("收藏的表情")
        val looks = setOf("$base/img/look-502.png", "$base/img/look-503.png")
        // The waitFor inside repeats on each poll. Only the two looks' pictures may have been
        // asked for, never template 401's.
        Screen.waitUntil("the looks' pictures") { Screen.waitFor("收藏的表情包"); synchronized(shown) { shown.filter { "/img/look-" in it }.toSet() == looks } }
    }

    @Test
    fun usedTemplatesListWhatTheUserUsed() {
        login()
        // Marks template 402 as used by user 1001.
        Backend.data().getAsJsonObject("used").add("1001", JsonParser.parseString("[402]"))
        mine()
        open("已使用模板")
        // The row shows 使用量 followed by the server's useNum for that template.
        Screen.waitFor("使用量${Backend.item("templates", 402)!!["useNum"].asInt}")
        assertFalse(Screen.shows("使用量${Backend.item("templates", 401)!!["useNum"].asInt}"))
    }

    @Test
    fun aboutUsShowsVersionAndOpensContactWays() {
        login()
        val dicts = Backend.data().getAsJsonObject("dicts").getAsJsonArray("sjzh")
        // An extra contact entry with a label the app has no action for, so tapping it only shows
        // a toast.
        dicts.add(JsonParser.parseString("{\"id\":999,\"dictLabel\":\"信箱\",\"dictValue\":\"x\",\"dictType\":\"sjzh\"}"))
        mine()
        open("关于我们")
        // The version line includes the build flavour.
        Screen.waitFor("V1.0.10-${BuildConfig.FLAVOR} © app.example")
        Screen.waitFor("官网")
        Screen.click("官网")
        // The official-site entry opens a page on the server, under the base URL.
        assertEquals(Uri.parse("$base/mt-web/about.html"), started().data)
        Screen.click("快手")
        assertEquals(Uri.parse("kwai://profile/kuaishou_stub_001"), started().data)
        Screen.click("信箱")
        // The added entry only shows a toast.
        assertEquals("请使用其他联系方式", ShadowToast.getTextOfLatestToast())
        Screen.click("意见反馈")
        assertEquals(FeedBackAct::class.java.name, started().component!!.className)
    }

    @Test
    fun aboutUsWeChatSavesTheQrCodeThenOpensWeChat() {
        login()
        mine()
        open("关于我们")
        Screen.waitFor("微信")
        val qr = File(getGalleryDir(app), "wechat-qr.png")
        Screen.click("微信")
        // Without WeChat installed, the QR image is still saved, then the toast shows.
        Screen.waitUntil("no WeChat") { ShadowToast.getTextOfLatestToast() == "未安装微信APP" }
        // The saved file matches the server's QR image byte for byte.
        assertTrue(qr.readBytes().contentEquals(URL("$base/img/wechat-qr.png").readBytes()))
        val weChat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = weChat.packageName })
            addActivityIfNotPresent(weChat)
            // A launcher activity lets the app's launch intent for WeChat resolve.
            addIntentFilterForActivity(weChat, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        Screen.click("微信")
        // With WeChat present, the same tap starts WeChat's launcher activity.
        Screen.waitUntil("WeChat") { shadowOf(app).peekNextStartedActivity()?.component == weChat }
    }

    private fun feedbackScreen(): FeedBackAct {
        login()
        mine()
        open("关于我们")
        return open("意见反馈") as FeedBackAct
    }

    @Test
    fun feedbackWithoutPictureReachesTheServer() {
        val screen = feedbackScreen()
        Screen.click("提交")
        // Empty content is refused before any request is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        Screen.type("很好用")
        Screen.click("提交")
        // The screen finishes once the server has taken the feedback.
        Screen.waitUntil("feedback") { screen.isFinishing }
        val sent = Backend.data().getAsJsonArray("feedback").single().asJsonObject
        assertEquals("很好用", sent["content"].asString)
        // Without a picture, the image field is sent as an empty string.
        assertEquals("", sent["image"].asString)
    }

    @Test
    fun feedbackWithPictureUploadsItFirst() {
        val screen = feedbackScreen()
        val picture = File(app.cacheDir, "shot.png").apply { writeBytes(URL("$base/img/e57373.png").readBytes()) }
        screen.findViewById<View>(R.id.ivAdd)!!.performClick()
        Screen.click("确定") // the permission dialog
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picked picture shows as the current selection.
        assertTrue(screen.findViewById<View>(R.id.ivSelect)!!.isShown)
        Screen.type("截图里的问题")
        Screen.click("提交")
        Screen.waitUntil("feedback") { screen.isFinishing }
        val image = Backend.data().getAsJsonArray("feedback").single().asJsonObject["image"].asString
        // The picture is uploaded first, and the feedback carries the file address the server
        // returned.
        assertTrue(image, image.startsWith("$base/files/"))
        // That address serves exactly the bytes that were picked.
        assertTrue(URL(image).readBytes().contentEquals(picture.readBytes()))
    }

    @Test
    fun feedbackStopsWhenTheUploadAnswerIsUnreadable() {
        val screen = feedbackScreen()
        val picture = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        screen.findViewById<View>(R.id.ivAdd)!!.performClick() // granted: the picker opens at once
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        Screen.type("没有图")
        val url = base
        // Anything the app appends after the base URL becomes a query string of a web page, so the
        // upload gets HTML back instead of its usual reply.
        System.setProperty("article.baseUrl", "$url/page.html?") // the upload gets a web page back
        try {
            Screen.click("提交")
            Screen.waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "提交失败，请稍候重试" }
        } finally {
            System.setProperty("article.baseUrl", url)
        }
        // The screen stays open, and the server received no feedback.
        assertFalse(screen.isFinishing)
        assertTrue(Backend.data().getAsJsonArray("feedback").isEmpty)
    }
}
