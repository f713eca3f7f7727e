/*
 * Shows the products overview by collecting the store's state in a lifecycle-aware way and passing
 * it, with a remembered list scroll state, to ProductsOverviewContent. A separate effect listens
 * to the store's one-off events. Because the content and the event handler share the same
 * LazyListState, a Reset event can scroll the visible list.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewStore.Event.Reset

import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun ProductsOverviewScreen(
    store: ProductsOverviewStore,
    callback: ProductsOverviewCallback,
) {
    val state by store.state.collectAsStateWithLifecycle()
    // The scroll position is remembered across recompositions, and the same instance must go to
    // both HandleEvents and the content, or Reset would scroll a list nobody sees.
    val listState = rememberLazyListState()

    HandleEvents(store, listState)

    ProductsOverviewContent(
        state = state,
        listState = listState,
        callback = callback,
    )
}

@Composable
fun HandleEvents(store: ProductsOverviewStore, listState: LazyListState) {
    // The effect is keyed on listState, so it restarts only when a different state object is
    // passed. collectLatest cancels a scroll animation that is still running when a newer event
    // arrives.
    LaunchedEffect(listState) {
        store.events.collectLatest {
            when (it) {
                Reset -> {
                    listState.animateScrollToItem(0)
                }
            }
        }
    }
}
