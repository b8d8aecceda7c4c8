package com.garredor.article.util

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentHelper {

    /**
     * Shows fragment in the container, adding it on first use, and hides the container's other
     * fragments, which keep their state.
     */
    fun showFragment(fragmentManager: FragmentManager, @IdRes containerId: Int, fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.fragments
            .filter { it !== fragment && it.id == containerId && !it.isHidden }
            .forEach { transaction.hide(it) }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(containerId, fragment)
        }
        transaction.commitAllowingStateLoss()
    }
}
