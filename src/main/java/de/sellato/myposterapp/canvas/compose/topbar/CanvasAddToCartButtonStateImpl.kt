/*
 * Derives the add-to-cart button's enabled flag, spinner visibility and label key from four input
 * flags.
 */
package de.sellato.myposterapp.canvas.compose.topbar

data class CanvasAddToCartButtonStateImpl(
    val editMode: Boolean,
    val addToCartOngoing: Boolean,
    val imagesPersisted: Boolean,
    val loading: Boolean,
) {
    val enabled: Boolean get() = imagesPersisted && !addToCartOngoing
    val showIndefiniteProgressIndicator: Boolean
        get() = (addToCartOngoing || !imagesPersisted) && !loading
    val textTranslationKey: String? get() = when {
        addToCartOngoing -> null
        editMode -> "common.changes"
        else -> "common.cart"
    }
}
