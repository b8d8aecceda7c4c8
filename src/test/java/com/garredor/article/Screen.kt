/*
 * Reads and taps the app's windows in Robolectric tests, treating classic views and Compose
 * semantics nodes as one tree. roots finds the visible window roots through WindowManagerGlobal by
 * reflection, views walks them depth first, and nodes gathers semantics from every Compose host
 * among those views. Because texts, shows and click all build on this order, lookups run from the
 * bottom window to the top and prefer the last match. Robolectric runs nothing on its own, so
 * every action ends with idle, which pumps the main looper and makes Compose apply state and lay
 * out. waitUntil repeats idle until a condition holds or ten seconds of wall time pass.
 */
package com.garredor.article

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** What the app's windows show, read and tapped as a person would: classic views and Compose alike. */
object Screen {
    private fun roots(): List<View> {
        // WindowManagerGlobal is a hidden platform class, so its instance and its mViews list of
        // window roots are reached by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val shown = (field.get(global) as List<View>).filter { it.isShown }
        // Windows of covered screens stay attached here: read from the resumed screen's window up.
        val resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).map { it.window.decorView }
        // Keeps the resumed screen's window and every window after it, such as dialogs and popups.
        // If no resumed window is found, indexOfLast gives -1, which is clamped to 0, so every
        // shown window stays.
        return shown.drop(shown.indexOfLast { it in resumed }.coerceAtLeast(0))
    }

    /**
     * Parent before children, so later entries lie deeper or in later windows; a hidden child is
     * skipped together with its whole subtree.
     */
    fun views(from: List<View> = roots()): List<View> =
        from.flatMap { v -> listOf(v) + if (v is ViewGroup) views((0 until v.childCount).map { v.getChildAt(it) }.filter { it.isShown }) else emptyList() }

    /**
     * Passing false reads the unmerged tree, so each text gets its own node instead of being
     * merged into its clickable parent.
     */
    private fun nodes(): List<SemanticsNode> =
        views().filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }

    /**
     * Joins text, editable text and content description into one string, so a field's value or an
     * icon's description can be matched like a label.
     */
    private fun text(node: SemanticsNode): String = with(node.config) {
        (getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ", transform = AnnotatedString::text) +
            getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString(" ")
    }

    /** Every text on screen, top window last. */
    fun texts(): List<String> =
        views().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() } +
            nodes().map(::text).filter { it.isNotBlank() }

    /**
     * This is a substring match, so a label inside longer text counts.
     */
    fun shows(text: String) = texts().any { it.contains(text) }

    /**
     * Runs the main thread for a while, as frames and answers arrive. Compose hears of state set
     * outside a composition, and lays out (filling lazy lists), only when told here: Robolectric
     * never draws a window.
     */
    fun idle(millis: Long = 100) {
        // Steps are 20 ms each with at least one: idle(100) runs five steps and idle(10) runs one.
        repeat((millis / 20).toInt().coerceAtLeast(1)) {
            // Without this, Compose state written outside a composition would never trigger
            // recomposition.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Pending Compose layouts are run by hand through measureAndLayoutForTest, which is
            // reached by reflection.
            views().filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }
                .forEach { it.javaClass.getMethod("measureAndLayoutForTest").invoke(it) }
            // Real time passes between steps too, so background threads such as network calls can
            // answer.
            Thread.sleep(5)
        }
    }

    /** Waits (up to ten seconds) until the condition holds, running the main thread meanwhile. */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        // The limit uses wall time, because the looper's clock only moves when idle advances it.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; screen shows ${texts()}")
            // Each round is two 20 ms steps.
            idle(40)
        }
    }

    fun waitFor(text: String) = waitUntil("\"$text\"") { shows(text) }

    /**
     * Wall-clock time of the last tap, shared by click and tap so both keep the same spacing.
     */
    private var lastClick = 0L

    /** Debounced listeners take one tap per half second. */
    private fun debounce() {
        // Sleeps until 550 ms after the last tap: a tap 200 ms ago means a 350 ms sleep, and the
        // very first tap, with lastClick at 0, does not wait.
        Thread.sleep((lastClick + 550 - System.currentTimeMillis()).coerceAtLeast(0))
        lastClick = System.currentTimeMillis()
    }

    /** Taps the last thing on screen that shows the text (the top window's), as a person would. */
    fun click(text: String) {
        waitFor(text)
        debounce()
        val all = nodes()
        // An exact match beats a substring match, and among matches the last one, in the top
        // window, is taken.
        val node = all.lastOrNull { text(it) == text } ?: all.lastOrNull { text(it).contains(text) }
        if (node != null) {
            var n: SemanticsNode? = node
            // Climbs to the nearest ancestor that has a click action, as a tap on text inside a
            // button would.
            while (n != null && !n.config.contains(SemanticsActions.OnClick)) n = n.parent
            val action = n?.config?.get(SemanticsActions.OnClick)?.action
            if (action != null) {
                action()
                idle()
                return
            }
        }
        // Falls back to classic views when no Compose node matched or none had a click action.
        val textViews = views().filterIsInstance<TextView>()
        var v: View? = textViews.lastOrNull { it.text.toString() == text } ?: textViews.lastOrNull { it.text.toString().contains(text) }
        // Climbs to the nearest clickable ancestor.
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: fail("nothing to tap shows \"$text\"") as View).performClick()
        idle()
    }

    /** Taps a view found by other means (an icon, a row's button), debounced as click is. */
    fun tap(view: View) {
        debounce()
        view.performClick()
        idle()
    }

    /** Types into the first editable field. */
    fun type(value: String) {
        // A classic EditText is preferred; only when none exists is the first Compose node with a
        // SetText action used, and first throws if there is none.
        val edit = views().filterIsInstance<EditText>().firstOrNull()
        if (edit != null) edit.setText(value) else {
            val node = nodes().first { it.config.contains(SemanticsActions.SetText) }
            node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        }
        idle()
    }

    /** Opens the screen the app asked for last, as Android would. */
    fun next(): Activity {
        idle()
        // Consumes the next started intent Robolectric recorded, so a second call sees the one
        // after it.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: fail("no screen was opened") as Intent
        // The activity named by the intent is built with that intent, taken through setup, then
        // given 300 ms for its first loads.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { idle(300) }
    }
}
