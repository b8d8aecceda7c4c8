/*
 * Checks that view binding inflates the main and feedback layouts with the resource ids the test
 * expects, and with the title text the feedback layout gives its title bar.
 */
package com.garredor.article

import android.view.LayoutInflater
import android.widget.TextView
import com.garredor.article.databinding.ActFeedBackBinding
import com.garredor.article.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Test


class BuildTest : AppTest() {
    @Test
    fun mainLayoutKeepsTheGivenIds() {
        val context = app
        // Set before inflating, because the layouts' themed attributes resolve against the
        // context's theme.
        context.setTheme(R.style.Theme_Article_NoActionBar)
        val binding = ActivityMainBinding.inflate(LayoutInflater.from(context))
        assertEquals(0x7f0b001d, R.layout.activity_main)
        assertEquals(R.id.tvHome, binding.tvHome.id)
        assertEquals(0x7f080522, binding.tvHome.id)
        // Attributes keep the given ids too (type 3): the title bar reads its own from the layout.
        val feedback = ActFeedBackBinding.inflate(LayoutInflater.from(context))
        assertEquals("意见反馈", feedback.titleBar.findViewById<TextView>(R.id.name)!!.text.toString())
    }
}
