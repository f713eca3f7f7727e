/*
 * Pure reducers for the start screen. Each one returns a modified copy of StartState and leaves
 * the input unchanged.
 */
@file:JvmName("StartStoreKt")

package de.sellato.myposterapp.feature.productinfo.start

import de.sellato.myposterapp.core.type.domain.Shop

fun fragmentResumedReducer(
    state: StartState,
    action: StartStore.Action.FragmentResumed,
    activeShops: List<Shop>,
    wasConfiguratorStarted: Boolean
) = state.copy(
    shops = activeShops,
    showNotificationsDisabled = !action.areNotificationsEnabled,
    showDraftButton = action.hasDraft
)

/**
 * Only hides the button; draft storage is not touched here.
 */
fun clearDraftButtonClickedReducer(state: StartState) = state.copy(showDraftButton = false)

fun sharedAlbumsLoadedReducer(state: StartState, action: StartStore.Action.SharedAlbumsLoaded): StartState {
    return state.copy(sharedAlbums = action.albums, isSharedAlbumsLoadingError = false)
}

fun sharedAlbumsLoadingErrorReducer(state: StartState): StartState {
    // Clears any earlier albums so stale entries don't show next to the error.
    return state.copy(sharedAlbums = listOf(), isSharedAlbumsLoadingError = true)
}
