/*
 * Tests the login screen that the Mine tab of a new main screen opens. The tests cover WeChat
 * one-tap login with a UMShareAPI profile and an installed WeChat package, and the refusals when
 * the agreement is not ticked or an app is missing. They also cover the review-mode account
 * dialog, whose Compose text fields are filled through their semantics actions, and repeated
 * WeChat tries posted as LoginSuccessEvent on EventBus. Each test starts with no WeChat profile
 * set. Results are read from CacheManager's user and VIP records and from the Backend's users.
 */
package com.garredor.article

import android.content.pm.PackageInfo
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.mine.LoginActivity
import com.garredor.article.event.LoginSuccessEvent
import com.garredor.article.util.CacheManager
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

class LoginTest : AppTest() {
    @Before
    fun noWeChatProfile() = UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null)

    /** The Mine tab of a user who isn't logged in opens the login screen. */
    private fun loginScreen(): LoginActivity {
        // resetApp leaves no user logged in, so the Mine tab opens LoginActivity.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(R.id.tvMine)!!.performClick()
        return Screen.next() as LoginActivity
    }

    /** Types into the editable fields of the top window, in order. */
    private fun fill(vararg values: String) {
        // The last ViewRootForTest is taken as the top window, which holds the dialog's fields.
        val owner = Screen.views().filterIsInstance<ViewRootForTest>().last()
        // Editable fields are the nodes offering SetText, in semantics order. Values go to them by
        // index, so passing more values than there are fields throws.
        val fields = owner.semanticsOwner.getAllSemanticsNodes(false).filter { it.config.contains(SemanticsActions.SetText) }
        // SetText sets each field's whole text directly, without key events.
        values.forEachIndexed { i, v -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(v)) }
        Screen.idle()
    }

    @Test
    fun weChatLoginStoresTheServersUserAndMineShowsTheName() {
        loginScreen()
        // Installing the WeChat package passes the app's check that WeChat is present.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // the WeChat account of the server's user test
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, mapOf("uid" to "openid-test", "unionid" to "", "name" to "小明", "iconurl" to ""))
        Screen.click(app.getString(R.string.image_default)) // the agreement tick
        Screen.click("微信一键登陆")
        Screen.waitUntil("login") { CacheManager.get().userVipInfo != null }
        val main = Screen.next() as MainActivity
        // 1001 is the id of user test in the server's data.
        assertEquals(1001, CacheManager.get().userInfo!!.userId)
        assertEquals(1001, CacheManager.get().userVipInfo!!.userId) // user/getUserInfo answered the stored token
        main.findViewById<View>(R.id.tvMine)!!.performClick()
        Screen.waitFor("test")
    }

    @Test
    fun loginIsRefusedWithoutAgreementOrApp() {
        // Stored before the screen opens, so the screen reads it when it is created.
        SPUtils.getInstance().put("isAudit", false)
        val login = loginScreen()
        assertFalse(Screen.shows("账号登录")) // account login is for review mode only
        Screen.click("微信一键登陆")
        assertEquals("阅读并同意用户协议和隐私协议，才能登录哟", ShadowToast.getTextOfLatestToast())
        Screen.click(app.getString(R.string.image_default))
        Screen.click("微信一键登陆")
        // Once the agreement is ticked, the missing WeChat package is the next refusal.
        assertEquals("请先安装微信，再登录", ShadowToast.getTextOfLatestToast())
        Screen.click("QQ登陆")
        assertEquals("请先安装QQ，再登陆", ShadowToast.getTextOfLatestToast())
        Screen.idle(500)
        assertFalse(CacheManager.get().isLogin)
        // The refused tries added no user: the server still has 2.
        assertEquals(2, Backend.data().getAsJsonArray("users").size())
        login.onBackPressedDispatcher.onBackPressed()
        // Going back from the login screen starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun accountLoginInReviewModeSendsNameAndPassword() {
        loginScreen()
        Screen.click(app.getString(R.string.image_default))
        Screen.click("账号登录")
        Screen.click(app.getString(R.string.image_default)) // the dialog's close button
        Screen.idle(500)
        // Closing the dialog removes its account field.
        assertFalse(Screen.shows("请输入账号"))
        Screen.click("账号登录") // opens again once closed
        Screen.waitFor("请输入账号")
        // A wrong password: the server refuses it and nothing is cached.
        fill("test", "wrong")
        Screen.click("登录")
        Screen.waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "登录失败 账号或密码错误" }
        assertFalse(CacheManager.get().isLogin)
        // The dialog has to be opened again after the refusal.
        Screen.click("账号登录")
        fill("test", "123456")
        Screen.click("登录")
        Screen.waitUntil("login") { CacheManager.get().userVipInfo != null }
        assertEquals("test", CacheManager.get().userInfo!!.wxUser!!.loginName)
        // A successful account login moves on to the main screen.
        assertTrue(Screen.next() is MainActivity)
    }

    @Test
    fun aFailedWeChatLoginCanBeTriedAgain() {
        loginScreen()
        // No WeChat code is stored, so the server refuses each try.
        EventBus.getDefault().post(LoginSuccessEvent(""))
        Screen.waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "登录失败 缺少登录凭证" }
        // The toast count shows the second event also reaches the server and is refused, instead
        // of being ignored after the first failure.
        val toasts = ShadowToast.shownToastCount()
        EventBus.getDefault().post(LoginSuccessEvent(""))
        Screen.waitUntil("a second try") { ShadowToast.shownToastCount() > toasts }
    }
}
