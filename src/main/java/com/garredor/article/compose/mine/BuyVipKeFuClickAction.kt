/*
 * Action that forwards each invocation to onKeFuClickListener.
 */
package com.garredor.article.compose.mine

class BuyVipKeFuClickAction(
    private val onKeFuClickListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onKeFuClickListener.invoke()
    }
}
