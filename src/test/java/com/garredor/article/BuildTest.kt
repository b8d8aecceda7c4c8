package com.garredor.article

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.garredor.article.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith


@RunWith(AppTestRunner::class)
class BuildTest {
    @Test
    fun mainLayoutKeepsTheGivenIds() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        context.setTheme(R.style.Theme_Article_NoActionBar)
        val binding = ActivityMainBinding.inflate(LayoutInflater.from(context))
        assertEquals(0x7f0b001d, R.layout.activity_main)
        assertEquals(R.id.tvHome, binding.tvHome.id)
        assertEquals(0x7f080522, binding.tvHome.id)
    }
}
