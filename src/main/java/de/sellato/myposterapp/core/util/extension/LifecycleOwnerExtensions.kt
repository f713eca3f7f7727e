/*
 * An owner counts as active while its lifecycle is STARTED or RESUMED.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

val LifecycleOwner.isActive: Boolean
    get() {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
