package de.sellato.myposterapp.core.screen.uiarchitecture

import android.os.Parcelable

// Applies a single action to a state through the store's reducer.
class DispatchSuspendReducer(
    private val store: Store<Parcelable, Store.Action, Store.Event>,
    private val action: Store.Action,
) {
    /**
     * Returns the reduced state only; the store's state is not changed.
     */
    suspend operator fun invoke(state: Parcelable) = store.reduce(state, action)
}
