/*
 * Runs add-to-cart from the canvas preview. The store marks the state as ongoing, awaits the
 * subclass's addToCart in viewModelScope, emits a cart-navigation or error event depending on the
 * Result, then clears the flag.
 */
package de.sellato.myposterapp.canvas.preview

import android.view.ViewGroup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

import kotlinx.coroutines.launch

abstract class CanvasPreviewStore<S : CanvasPreviewState<S, *>>(savedStateHandle: SavedStateHandle) : SimpleStore<S, CanvasPreviewStore.Event>(savedStateHandle) {
    fun onAddToCartButtonClick(thumbnailRenderRootView: ViewGroup?) {
        // The flag is set before launching, so the state already shows the add as ongoing while
        // the suspend call runs.
        setState { state: S -> state.set(true) }
        viewModelScope.launch {
            val result = addToCart(thumbnailRenderRootView)
            if (result.isSuccess) {
                emitEvent(Event.NavigateToCart)
            }
            if (result.exceptionOrNull() != null) {
                emitEvent(Event.AddToCartError)
            }
            // The flag is reset after either outcome.
            setState { state: S -> state.set(false) }
        }
    }

    protected abstract suspend fun addToCart(thumbnailRenderRootView: ViewGroup?): Result<Unit>
    abstract class Event : Store.Event {
        object NavigateToCart : Event()
        object AddToCartError : Event()
    }
}
