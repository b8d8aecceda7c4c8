package com.garredor.article

import android.content.Intent
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.home.SplashActivity
import com.garredor.article.activity.mine.LoginActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.backend.Backend

@RunWith(AppTestRunner::class)
class StartTest {
    @Before
    fun reset() {
        Backend.reset()
        MMKV.defaultMMKV().clearAll()
    }

    @Test
    fun firstStartAsksConsentThenLogin() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Screen.idle(500)
        println(Screen.texts())
        Screen.click("同意")
        val login = Screen.next()
        assertTrue(login is LoginActivity)
        println(Screen.texts())
    }
}
