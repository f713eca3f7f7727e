package de.sellato.myposterapp.feature.photobox

import de.sellato.myposterapp.core.model.domain.photobox.Photobox

/**
 * Compares against the state given at construction, not whatever the store holds later.
 */
class SameFormatAndMaterialPredicate(
    val state: PhotoboxState,
) : (Photobox) -> Boolean {

    // Matches photoboxes with the same format and material as the current product.
    override fun invoke(box: Photobox): Boolean {
        val current = state.product.photobox
        return box.formatSet.format == current.formatSet.format &&
            box.material == current.material
    }
}
