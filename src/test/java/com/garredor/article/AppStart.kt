package com.garredor.article

import android.app.Activity
import com.garredor.article.activity.home.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The README's start command (not part of the test suite): the manifest's launcher under
 * Robolectric, against the backend stand-in, as a new user and then as a returning one; it prints
 * what each screen shows.
 */
@RunWith(AppTestRunner::class)
class AppStart {
    private fun show(title: String, activity: Activity? = null) {
        Screen.idle(1500)
        println("\n=== $title${activity?.let { " (${it.javaClass.simpleName})" } ?: ""}")
        Screen.texts().forEach { println("  | ${it.replace("\n", " ").take(120)}") }
    }

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun run() {
        show("First start", launch())
        Screen.click(RuntimeEnvironment.getApplication().getString(R.string.agree))
        show("After agreeing", Screen.next())
        show("Returning start", launch())
        val main = Screen.next() as MainActivity
        show("Main screen", main)
        // The bottom bar's own tabs: list rows reuse some of their ids.
        val bar = main.findViewById<android.view.View>(R.id.tvHome)!!.parent as android.view.ViewGroup
        listOf(R.id.tvPuzzle to "Puzzle tab", R.id.tvShare to "Share tab", R.id.tvHome to "Home tab").forEach { (id, name) ->
            bar.findViewById<android.view.View>(id)!!.performClick()
            show(name, main)
        }
    }
}
