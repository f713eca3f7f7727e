/*
 * Lifecycle helpers: a check for the STARTED or RESUMED state, and flow collection tied to a
 * LifecycleOwner's STARTED state.
 */
package de.sellato.myposterapp.core.common.util.functions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

val LifecycleOwner.isActive: Boolean
    get() = lifecycle.currentState >= Lifecycle.State.STARTED

/**
 * Collects while lifecycleOwner is at least STARTED; collection restarts on each new start.
 */
fun <T> Flow<T>.collectWithLifecycleOwner(lifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
    // repeatOnLifecycle cancels collection on stop and begins a new collect on each start, so a
    // cold flow restarts from its beginning.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }
    }
}
