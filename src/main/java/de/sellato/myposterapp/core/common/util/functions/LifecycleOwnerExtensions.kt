package de.sellato.myposterapp.core.common.util.functions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * True while STARTED or RESUMED; false when only CREATED.
 */
val LifecycleOwner.isActive: Boolean
    get() = lifecycle.currentState >= Lifecycle.State.STARTED
