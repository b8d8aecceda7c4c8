/*
 * Wraps a Kotlin function as a lifecycle Observer that forwards each value to it. Equality and
 * hash come from the wrapped function.
 */
package com.garredor.article.compose.share

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LookDetailComposeObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    /**
     * A plain Observer that is not a FunctionAdapter yields null here, which never equals the
     * non-null delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                (other as? FunctionAdapter)?.functionDelegate == functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
}
