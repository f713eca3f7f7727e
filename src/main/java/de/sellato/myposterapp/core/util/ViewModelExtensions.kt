/*
 * Turns a Flow into a StateFlow in viewModelScope that starts with the first subscriber, stops
 * five seconds after the last one leaves, and keeps its latest value.
 */
package de.sellato.myposterapp.core.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

import kotlin.time.Duration.Companion.seconds

val StateInStopTimeout = 5.seconds

fun <T> ViewModel.stateInWhileSubscribed(flow: Flow<T>, initialValue: T): StateFlow<T> =
    flow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(StateInStopTimeout.inWholeMilliseconds),
        initialValue,
    )
