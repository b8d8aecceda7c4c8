/*
 * Action that forwards each invocation to the supplied onFinish callback.
 */
package com.garredor.article.compose.mine

class BuyVipFinishAction(
    private val onFinish: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onFinish.invoke()
    }
}
