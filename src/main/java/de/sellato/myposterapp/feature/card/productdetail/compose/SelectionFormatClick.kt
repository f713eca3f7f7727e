/*
 * A private function object that adapts an OnSelectionClick callback to a plain no-argument click
 * handler by always reporting SelectionMode.Format.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState

typealias OnSelectionClick = (CardProductDetailState.SelectionMode) -> Unit

private class SelectionFormatClick(
    private val onSelectionClick: OnSelectionClick
) : (() -> Unit) {

    override fun invoke() {
        onSelectionClick(CardProductDetailState.SelectionMode.Format)
    }
}
