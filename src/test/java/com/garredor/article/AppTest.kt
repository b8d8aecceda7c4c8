/*
 * Gives every app test the same start: before each test it restores the Backend's data, clears
 * every local store the app reads (MMKV, SPUtils and the recorded shares) and wakes Compose's UI
 * dispatcher, and after each test it resets Coil's loader. Subclasses drive screens through Screen
 * and the helpers here. login() goes through LoginViewModel and waits until both cached user
 * records are present. startMain() runs the splash until the main activity starts. row, inRow and
 * shown find views among the drawn windows.
 */
package com.garredor.article

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.home.SplashActivity
import com.garredor.article.util.CacheManager
import com.garredor.article.viewModel.LoginViewModel
import com.tencent.mmkv.MMKV
import com.umeng.socialize.ShareAction
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/** Each test starts from the backend's data file and an app with nothing stored, as on a new device. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetApp() {
        // Restores the server's data for this test, so edits that a test makes through
        // Backend.data() don't carry into the next one.
        Backend.reset()
        MMKV.defaultMMKV().clearAll()
        SPUtils.getInstance().clear()
        ShareAction.SHARED.clear()
        // Robolectric drops the main looper's messages between tests, with them the wake-up that
        // Compose's shared UI dispatcher waits for: wake it, so the work it holds runs.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as CoroutineDispatcher
        // Clearing both flags makes the dispatcher treat nothing as already scheduled, so the next
        // dispatch posts a fresh wake-up instead of waiting on the one Robolectric dropped.
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            ui.javaClass.getDeclaredField(name).apply { isAccessible = true }.setBoolean(ui, false)
        // An empty runnable is enough: dispatching it schedules the new wake-up, which then runs
        // whatever the dispatcher had already queued.
        ui.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** Coil's loader holds the first test's Application otherwise. */
    @After
    fun resetImages() = Coil.reset()

    /** Logs in as the login screen's account path does (users test and vip, password 123456). */
    protected fun login(user: String = "test") {
        // The call returns before the server answers, so the wait below is what makes login() end
        // with a logged-in cache.
        LoginViewModel().login(hashMapOf("loginType" to 3, "userName" to user, "password" to "123456", "userStatus" to 0, "userType" to 3))
        // Both records are checked because tests read either one, and waiting on only one could
        // leave a test seeing half a login.
        Screen.waitUntil("login as $user") { CacheManager.get().userInfo?.wxUser?.loginName == user && CacheManager.get().userVipInfo != null }
    }

    /** A returning start: consent given, the splash fetches the ad config, then the main screen opens. */
    protected fun startMain(): MainActivity {
        // With consent already stored, the splash skips the first-start consent step and goes
        // straight on.
        CacheManager.get().setPermissionAgree(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // peekNextStartedActivity leaves the intent in place, so Screen.next() can still take it.
        Screen.waitUntil("the main screen") { org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null }
        return Screen.next() as MainActivity
    }

    /**
     * Text of the clipboard's first item, or null when nothing has been copied.
     */
    protected fun clip(): String? =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /** The list row that shows the text. */
    protected fun row(text: String): View {
        Screen.waitFor(text)
        // Only an exact whole-text match counts, and the first one found wins. When nothing
        // matches, first throws.
        var row: View = Screen.views().filterIsInstance<TextView>().first { it.text.toString() == text }
        // Climbs from the text to the RecyclerView's direct child, which is the item view. A text
        // outside any list ends in a cast failure at the root.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /**
     * Throws when that row has no view with the given id.
     */
    protected fun inRow(text: String, id: Int): View = row(text).findViewById(id)!!

    /** The view with this id in the shown windows (popups included). */
    protected fun shown(id: Int): View? = Screen.views().firstOrNull { it.id == id }
}
