/*
 * Holds the photo wall preview's UI state and builds each new state in reduce from the previous
 * state and one action. It tracks the selected room, the price load and add-to-cart progress. The
 * saved state handle is passed to the Store base.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.extension.toSimplePrice

class PhotowallPreviewStore(
    val rooms: List<PhotowallPreviewRoom>,
    savedStateHandle: SavedStateHandle,
) : Store<PhotowallPreviewState, PhotowallPreviewStore.Action, Store.Event>(
    savedStateHandle
) {
    /**
     * The arguments are positional, so they must follow PhotowallPreviewState's constructor order.
     * The getter builds a new instance on every read.
     */
    override val initialState: PhotowallPreviewState
        get() = PhotowallPreviewState(
            rooms,
            0,
            null,
            true,
            false
        )

    override fun reduce(
        state: PhotowallPreviewState,
        action: Action
    ): PhotowallPreviewState = when (action) {
        is Action.RoomSelected -> state.copy(
            selectedRoomPosition = action.position
        )
        is Action.PriceLoaded -> state.copy(
            price = action.prices.toSimplePrice(),
            isPriceLoading = false
        )
        // Both price outcomes clear isPriceLoading, so it stays true only until the first
        // PriceLoaded or PriceLoadingError arrives.
        Action.PriceLoadingError -> state.copy(
            price = null,
            isPriceLoading = false
        )
        Action.AddToCartButtonClicked -> state.copy(isAddToCartOngoing = true)
        // This reducer has no success action, so only AddToCartError sets isAddToCartOngoing back
        // to false.
        Action.AddToCartError -> state.copy(isAddToCartOngoing = false)
    }

    sealed class Action : Store.Action {
        class RoomSelected(val position: Int) : Action()
        class PriceLoaded(val prices: List<List<WallPicturePrice>>) : Action()
        object PriceLoadingError : Action()
        object AddToCartButtonClicked : Action()
        object AddToCartError : Action()
    }
}
