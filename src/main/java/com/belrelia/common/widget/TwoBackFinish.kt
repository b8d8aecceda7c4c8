/*
 * Turns a double back press into an exit, timing presses with elapsedRealtime, which changes to
 * the wall clock do not move.
 */
package com.belrelia.common.widget

import android.app.Activity
import android.os.SystemClock
import android.widget.Toast

/**
 * Back-to-exit: the first back press warns, a second one within EXIT_WINDOW ms runs the exit block.
 */
class TwoBackFinish {

    fun execute(activity: Activity, exit: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val last = lastBackTime
        // Presses at 1000 and 2800 ms are 1800 apart, inside the window, so they exit; a second
        // press at 3100 instead warns again and restarts the window.
        if (last != null && now - last <= EXIT_WINDOW) {
            // Cleared so that the next press after exiting warns first.
            lastBackTime = null
            exit()
        } else {
            lastBackTime = now
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val EXIT_WINDOW = 2000L

        /**
         * Kept across instances: each back press builds a new TwoBackFinish.
         */
        private var lastBackTime: Long? = null
    }
}
