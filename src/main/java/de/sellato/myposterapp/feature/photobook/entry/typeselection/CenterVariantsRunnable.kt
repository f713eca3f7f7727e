/*
 * Scrolls the variants list to the item's selected variant position with centerItem, then passes
 * the holder's variants container and that same list to toggleOverscrollEffect, in that order,
 * each time the runnable runs.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView
import de.sellato.myposterapp.core.util.extension.centerItem
import de.sellato.myposterapp.core.util.extension.toggleOverscrollEffect

class CenterVariantsRunnable(
    private val view: SellatoRecyclerView,
    private val item: PhotobookTypeSelectionAdapter.Item,
    private val holder: PhotobookTypeSelectionAdapter.ViewHolder
) : Runnable {

    override fun run() {
        view.centerItem(item.selectedVariantPosition, 0, true)

        toggleOverscrollEffect(holder.binding.variantsContainer, view)
    }
}
