/*
 * Exercises the network layer against Backend with no screen: a paging source walked through every
 * page, the favourite toggle on item 101, error results from calls Backend cannot serve, the
 * cookie jar, and a download observer's error path. loadAll drives the source by hand. It starts
 * with a Refresh that has no key, then sends Appends with each page's nextKey until that key is
 * null, so a test can compare the whole list with Backend's data. collect101 sends the same toggle
 * every time, so its answer alternates with the item's state, and tests that need a session call
 * login first.
 */
package com.garredor.article

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.belrelia.net.cookie.LocalCookieJar
import com.belrelia.net.download.DownloadObserver
import com.belrelia.net.ext.serverData
import com.belrelia.net.model.DataResult
import com.belrelia.net.paging.CommonPagingSource
import com.garredor.article.model.ImgTextItemBean
import com.garredor.article.repo.HomeRepo
import com.garredor.article.util.CacheManager
import com.garredor.article.viewModel.LoginViewModel
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

class NetworkTest : AppTest() {
    /**
     * Only the page number changes between loads, so every loadAll reads the one list.
     */
    private val pictureTexts = CommonPagingSource<ImgTextItemBean> { HomeRepo.getPictureTextList(page = it, type = 0, isPuzzle = 0) }

    private fun loadAll(): List<ImgTextItemBean> = runBlocking {
        val items = mutableListOf<ImgTextItemBean>()
        var key: Int? = null
        do {
            // The first load must be a Refresh with a null key, and later ones Append with the key
            // the last page returned, 20 items each.
            val params = if (key == null) LoadParams.Refresh<Int>(null, 20, false) else LoadParams.Append(key, 20, false)
            // The cast fails the test if the source returns an Error instead of a Page.
            val page = pictureTexts.load(params) as LoadResult.Page
            items += page.data
            // A null nextKey marks the last page and ends the loop.
            key = page.nextKey
        } while (key != null)
        items
    }

    /**
     * The cast fails the test unless the call ends in DataResult.Success; callers then read the
     * reply's data or code.
     */
    private fun collect101() = runBlocking {
        (HomeRepo.setPicTextOptionMNum(101, false, true, false, false).serverData() as DataResult.Success).data
    }

    @Test
    fun pagesThroughAListAndTogglesAFavourite() {
        val all = Backend.data().getAsJsonArray("imagesText")
        // Twenty-five copies of the first item, with ids 500 to 524, push the list past one page
        // of 20. The comparison therefore also checks that pages join in order, with no item lost
        // or repeated.
        repeat(25) { n -> all.add(all[0].deepCopy().asJsonObject.apply { addProperty("id", 500 + n) }) }
        assertEquals(all.map { it.asJsonObject["id"].asInt }, loadAll().map { it.id })

        login()
        // The counter is read before the toggle, so the checks hold whatever count the data starts
        // with.
        val count = Backend.item("imagesText", 101)["collection"].asInt
        assertEquals("收藏成功", collect101().data)
        assertEquals(count + 1, Backend.item("imagesText", 101)["collection"].asInt)
        // A fresh loadAll shows the per-user flag as the server now reports it.
        assertEquals(1, loadAll().first { it.id == 101 }.isFavorites)
        // The same call again undoes the first, bringing the count back to where it started.
        assertEquals("已取消收藏", collect101().data)
        assertEquals(count, Backend.item("imagesText", 101)["collection"].asInt)
        assertEquals(0, loadAll().first { it.id == 101 }.isFavorites)
    }

    @Test
    fun failingCallsReachTheCallersErrorBranch() {
        // Without a login the server refuses a favourite with its own code.
        assertEquals(401, collect101().code)
        // Data the server can't read: it answers HTTP 500.
        Backend.data().add("imagesText", JsonPrimitive("broken"))
        // A non-object entry in each array makes Backend fail both the list and the login.
        Backend.data().add("users", JsonPrimitive("broken"))
        // The paging source turns the failure into LoadResult.Error rather than throwing.
        assertTrue(runBlocking { pictureTexts.load(LoadParams.Refresh(null, 20, false)) } is LoadResult.Error)
        val login = LoginViewModel()
        login.login(hashMapOf("loginType" to 3, "userName" to "test", "password" to "123456"))
        // Login answers asynchronously, so the main thread runs until loginSuc turns false.
        Screen.waitUntil("login failure") { login.loginSuc.value == false }
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertFalse(CacheManager.get().isLogin)
    }

    @Test
    fun aCookieSetAgainReplacesTheStoredOne() {
        val jar = LocalCookieJar()
        // The base URL comes from a system property, so the cookie belongs to the host the app
        // calls.
        val url = System.getProperty("article.baseUrl").toHttpUrl()
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "session=old")!!))
        // Same name, host and path: the second cookie must replace the first, leaving one value.
        jar.saveFromResponse(url, listOf(Cookie.parse(url, "session=new")!!))
        assertEquals(listOf("new"), jar.loadForRequest(url).map { it.value })
    }

    @Test
    fun aDownloadFailingBeforeItsFirstReportEndsQuietly() {
        // Passes if onError returns without throwing when no progress was ever reported.
        DownloadObserver(app).onError(java.io.IOException("no network"))
    }
}
