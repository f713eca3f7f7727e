/*
 * Click listener that passes the bound item's type-selection data to the adapter's
 * expandClickListener, and does nothing if that callback is null.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.view.View

class ExpandClickListener(
    private val adapter: PhotobookTypeSelectionAdapter,
    private val item: PhotobookTypeSelectionAdapter.Item
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.expandClickListener?.invoke(item.typeSelectionItem)
    }
}
