/*
 * Covers the app's start path in Robolectric against Backend. The splash asks for consent on a
 * first start, and on a returning start it stores server config and opens the main screen. The
 * main shell's tabs follow the server's list, logout returns it to home, and back must be pressed
 * twice to leave it. A VIP promotion shows daily, and an update prompt can be forced or optional.
 * splash and main build activities directly, while opened and Screen.next read the intents the app
 * fires, since Robolectric starts no activity itself. Each test changes Backend's data or stored
 * preferences before building a screen, so the screen reads the changed state as it loads.
 */
package com.garredor.article

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.home.SplashActivity
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.activity.mine.LoginActivity
import com.garredor.article.dialog.LoadingPopup
import com.garredor.article.event.LoginOutEvent
import com.garredor.article.fragment.MineFragment
import com.garredor.article.fragment.discover.DiscoverFragment
import com.garredor.article.fragment.home.HomeFragment
import com.garredor.article.util.CacheManager
import com.garredor.article.util.DateUtil
import com.google.gson.JsonPrimitive
import com.tencent.mmkv.MMKV
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

class StartTest : AppTest() {
    /**
     * Idles 300 ms after setup so the first answers reach the screen before the test looks.
     */
    private fun splash(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { Screen.idle(300) }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Screen.idle(300) }

    /** The screen the app opened last, once it has opened one. */
    private fun opened(): Class<*> {
        // peek waits without taking the intent; the next line then consumes it.
        Screen.waitUntil("a screen to open") { shadowOf(app).peekNextStartedActivity() != null }
        return Class.forName(shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The bottom bar's tabs: home, puzzle, share, mine (item layouts reuse the id tvShare). */
    private fun MainActivity.tabs(): List<View> = (findViewById<View>(R.id.tvHome)!!.parent as ViewGroup).let { bar -> (0 until bar.childCount).map(bar::getChildAt) }

    private fun MainActivity.tabsShown() = tabs().map { it.isShown }

    private fun MainActivity.tap(tab: Int) = Screen.tap(tabs()[tab])

    /**
     * single fails the test unless exactly one visible fragment sits in the content container.
     */
    private fun MainActivity.shownFragment(): Fragment = supportFragmentManager.fragments.single { it.id == R.id.flContent && !it.isHidden }

    /**
     * Divides by 1000 because isSameDay is given seconds here.
     */
    private fun isToday(millis: Long) = DateUtil.isSameDay(millis / 1000, System.currentTimeMillis() / 1000)

    // Job 1: first start
    @Test
    fun firstStartAsksConsentThenLogin() {
        splash()
        Screen.waitFor("用户协议与隐私政策")
        assertTrue(Screen.shows("存储权限") && Screen.shows("实现下载图片的缓存和使用"))
        // Agreeing must both store consent and open login.
        Screen.click("同意")
        assertTrue(Screen.next() is LoginActivity)
        assertTrue(CacheManager.get().permissionAgree)
    }

    @Test
    fun disagreeAsksAgainWhoseAgreeOpensLoginAndDisagreeFinishes() {
        splash()
        Screen.click("不同意")
        Screen.waitFor("温馨提示")
        Screen.click("同意")
        assertTrue(Screen.next() is LoginActivity)
        assertTrue(CacheManager.get().permissionAgree)

        // Clearing MMKV drops the stored consent (permissionAgree reads false below), so the next
        // splash asks again.
        MMKV.defaultMMKV().clearAll()
        val again = splash()
        Screen.click("不同意")
        // The second refusal, made in the follow-up dialog, finishes the splash and opens no
        // screen.
        Screen.click("不同意")
        assertTrue(again.isFinishing)
        assertFalse(CacheManager.get().permissionAgree)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // Job 2: returning start
    @Test
    fun returningStartStoresAdConfigThenOpensMain() {
        // Stored consent skips the dialog and takes the returning path.
        CacheManager.get().setPermissionAgree(true)
        val splash = splash()
        assertEquals(MainActivity::class.java, opened())
        assertTrue(splash.isFinishing)
        // The server's ad config must be stored before main opens.
        assertEquals("开屏", CacheManager.get().adConfigInfo.first().position)
        assertFalse(CacheManager.get().isReviewModel)
    }

    @Test
    fun returningStartOpensMainWhenTheConfigCallFails() {
        CacheManager.get().setPermissionAgree(true)
        // A non-object entry makes the config call fail; the splash must still move on, storing no
        // ad config.
        Backend.data().add("adConfig", JsonPrimitive("broken"))
        val splash = splash()
        assertEquals(MainActivity::class.java, opened())
        assertTrue(splash.isFinishing)
        assertNull(CacheManager.get().adConfigInfo)
    }

    // Job 3: main shell
    @Test
    fun mainShowsTheServersTabsAndSwitchesFragments() {
        // Tab visibility follows the server list entry by entry, so without the second entry tabs
        // 0, 2 and 3 show.
        Backend.data().getAsJsonObject("dicts").getAsJsonArray("mtwatab").remove(1) // no puzzle tab (223)
        val main = main()
        Screen.waitUntil("tabs") { main.tabsShown() == listOf(true, false, true, true) }
        assertTrue(main.shownFragment() is HomeFragment)
        main.tap(2)
        assertTrue(main.shownFragment() is DiscoverFragment)
    }

    @Test
    fun withoutATabListNoTabShowsButHomeDoes() {
        // With no list, every tab stays hidden, but the content still defaults to home.
        Backend.data().getAsJsonObject("dicts").remove("mtwatab")
        val main = main()
        // A fixed wait, since there is no change to wait for.
        Screen.idle(1000)
        assertEquals(listOf(false, false, false, false), main.tabsShown())
        assertTrue(main.shownFragment() is HomeFragment)
    }

    @Test
    fun mineNeedsLoginAndLogoutReturnsHome() {
        val main = main()
        // Mine without a login opens login and leaves home showing.
        main.tap(3)
        assertEquals(LoginActivity::class.java, opened())
        assertTrue(main.shownFragment() is HomeFragment)

        login()
        main.tap(3)
        assertTrue(main.shownFragment() is MineFragment)
        // Logout arrives as an EventBus event, and the shell must fall back to home.
        EventBus.getDefault().post(LoginOutEvent())
        Screen.idle()
        assertTrue(main.shownFragment() is HomeFragment)
    }

    @Test
    fun backWarnsThenTwiceWithinTheWindowCloses() {
        val main = main()
        // The first back only warns with a toast.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // 2100 ms is longer than the exit window, so the next back counts as a first press and
        // only warns; the one after it, inside the window, finishes.
        Screen.idle(2100)
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    // Job 4: daily VIP promotion
    @Test
    fun vipPromotionShowsOnceADayAndOpensLoginOrBuyVip() {
        main()
        // The promotion appears by itself once main loads and records today as its shown day.
        Screen.waitUntil("promotion") { shown(R.id.ivActivityImg) != null }
        assertTrue(isToday(CacheManager.get().showVipActivityDialogTime))
        // Logged out, the image opens login.
        Screen.tap(shown(R.id.ivActivityImg)!!)
        assertEquals(LoginActivity::class.java, opened())
        login()
        // Logged in, the same image opens the buy screen, and the promotion then closes.
        Screen.tap(shown(R.id.ivActivityImg)!!)
        assertEquals(BuyVipActivity::class.java, opened())
        Screen.idle(600)
        assertNull(shown(R.id.ivActivityImg))

        // A second main on the same day must not show it: once all tabs show, 500 ms more pass
        // with no promotion.
        val again = main()
        Screen.waitUntil("tabs") { again.tabsShown().all { it } }
        Screen.idle(500)
        assertNull(shown(R.id.ivActivityImg))
    }

    // Job 5: update prompt
    private fun newerVersion(force: Int) {
        // The audit flag in SPUtils is turned off before main loads.
        SPUtils.getInstance().put("isAudit", false)
        Backend.data().getAsJsonArray("versions")[0].asJsonObject.apply {
            // One above the running build's code, so Backend's first version counts as newer.
            addProperty("versionCode", BuildConfig.VERSION_CODE + 1)
            addProperty("isForceUpdate", force)
        }
    }

    @Test
    fun forcedUpdateDownloadsWithProgressAndInstallsTheFile() {
        newerVersion(force = 1)
        CacheManager.get().setAppUpdateDialogShowTime() // forced ignores the day's prompt
        val main = main()
        Screen.waitFor("发现新版本")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A forced update cannot be cancelled and shows no negative button.
        assertFalse(shadowOf(dialog).isCancelable)
        assertNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.takeIf { it.isShown })
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // "立即更新"
        // The app's external Downloads folder is where the finished download is expected.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-1.0.0.apk")
        // Progress reaches the main thread as posts: run them one at a time and read the loading popup after each.
        val popup = MainActivity::class.java.getDeclaredField("loadingPopup").apply { isAccessible = true }
        val seen = mutableListOf<String>()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // Loops until at least one progress text has been seen and the popup field is cleared, or
        // ten seconds pass.
        while (System.currentTimeMillis() < end && (seen.isEmpty() || popup.get(main) != null)) {
            // Running one posted task at a time lets each progress text be read before the next
            // replaces it; when the queue is empty, the download thread gets time to post more.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            (popup.get(main) as LoadingPopup?)?.takeIf { it.isShowing }?.let { seen += it.contentView.findViewById<TextView>(R.id.tips)!!.text.toString() }
        }
        // Every text seen must match the progress pattern with a whole percentage, and the list
        // itself is the failure message.
        assertTrue(seen.toString(), seen.isNotEmpty() && seen.all { it.matches(Regex("正在下载，进度\\(\\d+%\\)")) })
        assertNull(popup.get(main)) // dismissed at 100%, when the file is complete
        // The finished file holds 256 × 1024 = 262144 bytes.
        assertEquals(256 * 1024L, file.length())
        // The complete file goes to the package installer through utilcode's file provider.
        Screen.waitUntil("the installer") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The intent's data must be the provider URI for the downloaded file under that authority.
        assertEquals(FileProvider.getUriForFile(app, "com.garredor.article.utilcode.fileprovider", file), install.data)
    }

    @Test
    fun optionalUpdateAsksAtMostOnceADay() {
        newerVersion(force = 0)
        main()
        Screen.waitFor("发现新版本")
        // An optional update's dialog can be cancelled.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        // Declining counts as today's prompt.
        Screen.click("以后再说")
        assertFalse(Screen.shows("发现新版本"))

        // A second main on the same day gets no prompt once its tabs have loaded.
        val again = main()
        Screen.waitUntil("tabs") { again.tabsShown().all { it } }
        Screen.idle(500)
        assertFalse(Screen.shows("发现新版本"))
    }
}
