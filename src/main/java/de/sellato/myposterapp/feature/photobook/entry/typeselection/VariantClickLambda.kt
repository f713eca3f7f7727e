/*
 * Callback that passes a tapped variant position, with the bound item's type-selection data, to
 * the adapter's variantClickListener if one is set.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import kotlin.jvm.internal.Lambda

class VariantClickLambda(
    private val adapter: PhotobookTypeSelectionAdapter,
    private val item: PhotobookTypeSelectionAdapter.Item
) : Lambda<Unit>(1), (Int) -> Unit {
    override operator fun invoke(position: Int) {
        adapter.variantClickListener?.invoke(item.typeSelectionItem, position)
    }
}
