/*
 * Helpers for changing a MutableStateFlow atomically and for collecting flows only while a
 * lifecycle is active.
 */
package com.solviren.premiumseating.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 *  Function for updating the value of state flow easily and safely
 */
fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
    // compareAndSet succeeds only if value is still prev, so a concurrent write makes function run
    // again on the newer value, and function may therefore run more than once.
    while (true) {
        val prev = value
        val next = function(prev)
        if (compareAndSet(prev, next)) {
            return
        }
    }
}

/**
 * action runs only while lifecycle is at least STARTED; collection is cancelled below that state
 * and restarted on return, and the returned Job stops it.
 */
fun <T> Flow<T>.onEachCollect(
    lifecycle: Lifecycle,
    scope: LifecycleCoroutineScope,
    action: suspend (T) -> Unit,
): Job {
    return onEach(action)
        .flowWithLifecycle(lifecycle)
        .launchIn(scope)
}

/**
 * Same as above, with the lifecycle and scope both taken from owner.
 */
fun <T> Flow<T>.onEachCollect(
    owner: LifecycleOwner,
    action: suspend (T) -> Unit,
): Job {
    return onEach(action)
        .flowWithLifecycle(owner.lifecycle)
        .launchIn(owner.lifecycleScope)
}
