/*
 * Drives the chat tab end to end against the Backend. Each test logs in, opens the tab, waits for
 * the empty-chat tip and the topic's creation, then sends questions through the input and the send
 * button. Replies are read back from the bubbles in the list. Server effects are read from its
 * data: the first user's gptUseNum counts free questions, setting it to 0 brings the VIP gate, and
 * an empty question must leave it at 3. The picture test switches all-files access through
 * AppOpsManager to steer the download's permission check.
 */
package com.garredor.article

import android.app.Activity
import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garredor.article.activity.home.MainActivity
import com.belrelia.net.ext.getGalleryDir
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** Job 9: the AI chat on the home screen's chat tab. */
@Config(qualifiers = "w400dp-h2000dp")
class ChatTest : AppTest() {
    /** Logs in with the account path, starts as a returning user and opens the chat tab. */
    private fun openChat(): MainActivity {
        login()
        val main = startMain()
        Screen.click(main.getString(R.string.chat))
        Screen.waitFor(main.getString(R.string.empty_ai_tips))
        Screen.idle(500) // the topic is created
        return main
    }

    private fun MainActivity.ask(question: String) {
        // The button sends whatever the input holds at that moment, including an empty text.
        Screen.type(question)
        findViewById<View>(R.id.msg_btn)!!.performClick()
    }

    /** The chat bubbles' texts, top to bottom. */
    private fun MainActivity.bubbles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.list_content)!!
        // Only laid-out children are read, and only those that hold an R.id.msg view. The tall
        // screen from @Config keeps all of a test's rows laid out.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.msg)?.text?.toString() }
    }

    /** All-files access as the system settings screen sets it. */
    private fun allFilesAccess(mode: Int) =
        app.getSystemService(AppOpsManager::class.java)!!.setMode("android:manage_external_storage", Process.myUid(), app.packageName, mode)

    /**
     * The first user in the server's data, the account that the default login() uses.
     */
    private fun freeChats() = Backend.data().getAsJsonArray("users")[0].asJsonObject.get("gptUseNum").asInt

    @Test
    fun eachQuestionGetsTheServersReplyUnderItAndAReplyCopies() {
        val main = openChat()
        val first = "关于「今天 天气」：共5个字，要点是今天、天气。"
        main.ask("今天 天气")
        Screen.waitUntil("the reply row") { main.bubbles().size == 2 }
        // Read as soon as the reply row appears. The reply is still being typed out then, so the
        // bubble holds a strict prefix of the full text.
        assertTrue("typed out", main.bubbles()[1].length < first.length && first.startsWith(main.bubbles()[1]))
        Screen.waitFor(first)
        main.ask("明天呢")
        Screen.waitFor("关于「明天呢」：共3个字，要点是明天呢。")
        // Questions and replies alternate in the order they were sent.
        assertEquals(listOf("今天 天气", first, "明天呢", "关于「明天呢」：共3个字，要点是明天呢。"), main.bubbles())
        assertFalse(main.findViewById<View>(R.id.emptyView)!!.isShown)

        // Child 1 is the first reply's row. Its copy button puts that reply's full text on the
        // clipboard.
        main.findViewById<RecyclerView>(R.id.list_content)!!.getChildAt(1).findViewById<View>(R.id.copy_btn)!!.performClick()
        assertEquals(first, clip())
    }

    @Test
    fun aPictureReplyDownloadsAfterTheStoragePermission() {
        val main = openChat()
        main.ask("画一只猫")
        // Access is denied before the download is tapped, so the tap sends the user to the system
        // settings screen instead of saving.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        Screen.click("下载图")
        val ask = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.action)
        // The test expects a file name built from the question's String.hashCode in hexadecimal.
        val file = File(getGalleryDir(app), "chat-" + Integer.toHexString("画一只猫".hashCode()) + ".png")
        Screen.idle(500)
        // Nothing is written while access is still denied.
        assertFalse(file.exists())
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Access is now allowed, so returning from settings with RESULT_OK resumes the download.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null)
        Screen.waitUntil("the picture saved") { file.length() > 0 }
        assertEquals("已下载至相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun code402OpensTheVipGate() {
        val main = openChat()
        Backend.data().getAsJsonArray("users")[0].asJsonObject.addProperty("gptUseNum", 0)
        main.ask("你好")
        Screen.waitFor("该内容需开通会员")
        // The refusal clears the thinking indicator instead of leaving it shown.
        assertFalse(Screen.shows("小智正在思考中"))
    }

    @Test
    fun anEmptyQuestionIsRefusedWithoutAsking() {
        val main = openChat()
        main.ask("")
        Screen.idle(500)
        assertEquals("消息不能为空哟~", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(emptyList<String>(), main.bubbles())
        // Refused before any request, so no free question was used and the count is still 3.
        assertEquals(3, freeChats())
    }
}
