/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to it, with equality
 * and hash taken from the wrapped function.
 */
package com.solviren.premiumseating.utils.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BaseFragmentSamObserver<T> (private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any FunctionAdapter observer with the same delegate, whatever its class.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is Observer<*> && other is FunctionAdapter)
            functionDelegate == other.functionDelegate
        else
            false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}
