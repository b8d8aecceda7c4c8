/*
 * Tests the Share tab's templates and looks against the Backend's templates table and dictionary
 * data. Each test starts as a returning user, picks the Share tab from the bottom bar, then
 * follows one path. The paths cover category lists with use counters, a template's detail through
 * the photo picker to the editor and album, a look's favourite and share, the VIP check on a paid
 * template, the download of a template without a template path, and a look category with its
 * children removed. Server effects are read back with Backend.item. Saved images are looked for in
 * the app's gallery directory.
 */
package com.garredor.article

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.belrelia.net.ext.getGalleryDir
import com.garredor.article.activity.discover.LookDetailActivity
import com.garredor.article.activity.discover.TemplateDetailActivity
import com.garredor.article.activity.discover.TemplateEditActivity
import com.garredor.article.activity.home.MainActivity
import com.umeng.socialize.ShareAction
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/**
 * A tall screen keeps every row of the lists laid out, so texts further down can be found and
 * clicked.
 */
@Config(qualifiers = "w400dp-h2000dp")
class DiscoverTest : AppTest() {
    /** A returning start (the splash stores the server's review flag: off), then the Share tab. */
    private fun startShareTab(): MainActivity {
        val main = startMain()
        // The list rows hold views with the tabs' ids: take the tab from the bottom bar.
        (main.findViewById<View>(R.id.tvMine)!!.parent as ViewGroup).findViewById<View>(R.id.tvShare)!!.performClick()
        Screen.waitFor("模板")
        return main
    }

    /**
     * Current useNum of one template in the server's data, for checks made before and after an
     * action.
     */
    private fun useNum(id: Int) = Backend.item("templates", id)!!.get("useNum").asInt

    @Test
    fun templateListShowsTheCategorysTemplatesAndALookCategoryShowsLooks() {
        startShareTab()
        // 节日 (158): templates 401 (12 uses), 402 (30), 404 (5); 403 has no uses, so no counter.
        Screen.waitFor("30人使用")
        // The 8-use counter belongs to another category, so it must not show yet.
        assertTrue(Screen.shows("12人使用") && Screen.shows("5人使用") && !Screen.shows("8人使用"))
        Screen.click("头像")
        Screen.waitFor("8人使用")
        assertTrue(Screen.shows("4人使用") && !Screen.shows("12人使用"))
        Screen.click("表情包")
        Screen.click("萌宠")
        // Picking a child of a look category opens that category's detail screen instead of
        // listing in place.
        assertTrue(Screen.next() is LookDetailActivity)
        Screen.waitFor("LookItemImg")
        // Four look items in this category, each carrying the text LookItemImg.
        assertEquals(4, Screen.texts().count { it == "LookItemImg" })
    }

    @Test
    fun usingATemplateReachesTheEditorWithThePickedPhotoAndSavingWritesAnImage() {
        startShareTab()
        // The 12-use counter belongs to template 401.
        Screen.click("12人使用")
        val detail = Screen.next()
        assertTrue(detail is TemplateDetailActivity)
        // Granted in advance so the picker opens at once, with no permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        Screen.click("立即前往")
        // The picker asks the system for an image; a photo is picked.
        val pick = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the picker with a file Uri to the PNG just written.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val edit = Screen.next()
        assertTrue(edit is TemplateEditActivity)
        // Reaching the editor counted one use on the server: 12 became 13.
        assertEquals(13, useNum(401))
        // The editor receives the picked photo as its localImage extra.
        assertEquals(Uri.fromFile(photo), (edit.intent.getParcelableExtra<github.leavesczy.matisse.MediaResource>("localImage"))!!.uri)
        // Saving draws the photo under the template into the album.
        Screen.click("保存")
        val album = File(getGalleryDir(app))
        // Saved files are matched by the template_ prefix only; the rest of the name is not
        // checked.
        Screen.waitUntil("album image") { album.list()!!.any { it.startsWith("template_") } }
        val image = album.listFiles()!!.first { it.name.startsWith("template_") }
        assertTrue(BitmapFactory.decodeFile(image.path).width > 0)
    }

    @Test
    fun favouritingALookRaisesItsCountOnTheServer() {
        login("test")
        startShareTab()
        Screen.click("表情包")
        Screen.click("萌宠")
        Screen.next()
        // The last look of 萌宠 is 504, favourited by nobody yet.
        Screen.click("LookItemImg")
        // The button's text carries the count: it shows 收藏 0 before the tap and 已收藏 1 once the
        // server has accepted.
        Screen.click("收藏 0")
        Screen.waitFor("已收藏 1")
        assertEquals(1, Backend.item("templates", 504)!!.get("collectNum").asInt)
        Screen.click("分享")
        // resetApp empties ShareAction.SHARED, so one entry means this share.
        assertEquals(1, ShareAction.SHARED.size)
    }

    @Test
    fun aPaidTemplateOpensOnlyForVip() {
        startShareTab()
        Screen.click("30人使用")
        // Without login, the 30-use template (402) brings the VIP gate and starts no activity.
        Screen.waitFor("该内容需开通会员")
        assertNull(shadowOf(app).nextStartedActivity)
        // After logging in as vip and starting again from the splash, the same tap opens the
        // detail.
        login("vip")
        startShareTab()
        Screen.click("30人使用")
        assertTrue(Screen.next() is TemplateDetailActivity)
    }

    @Test
    fun aTemplateWithoutTemplatePathIsDownloadedToTheAlbum() {
        startShareTab()
        Screen.click("5人使用")
        Screen.next()
        // Template 404 has no template path, so its detail offers a download instead of the
        // editor.
        Screen.click("立即下载")
        Screen.waitUntil("download") { ShadowToast.getTextOfLatestToast() == "已保存至相册" }
        // The download also counted one use: 5 became 6.
        assertEquals(6, useNum(404))
        // The album file is named from the template's id.
        assertTrue(File(getGalleryDir(app), "template-404.png").length() > 0)
        assertFalse(Screen.shows("立即前往"))
    }

    @Test
    fun aLookCategoryWithoutChildrenShowsNoLooks() {
        // Removes the child list from the second fxyfl entry before the app fetches it, so that
        // category has no looks to show.
        Backend.data().getAsJsonObject("dicts").getAsJsonArray("fxyfl")[1].asJsonObject.remove("child")
        startShareTab()
        Screen.click("表情包")
        // A fixed wait, because an empty list gives no text to wait for.
        Screen.idle(300)
        assertFalse(Screen.shows("萌宠"))
    }
}
