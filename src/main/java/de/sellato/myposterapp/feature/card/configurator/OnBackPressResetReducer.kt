/*
 * On back press, clears the image, target, text and multi-element selections in the canvas core
 * state.
 */
package de.sellato.myposterapp.feature.card.configurator

fun onBackPressResetReducer(state: CardConfiguratorState) =
    state.copy(
        coreState = state.coreState.copy(
            selectedImageId = null,
            targetImageId = null,
            selectedTextId = null,
            selectedElementIds = emptySet(),
        ),
    )
