/*
 * Deferred action that scrolls the design selector so that the given design item sits in the
 * centre.
 */
package de.sellato.myposterapp.feature.photobox.view

import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.ui.util.centerItem

internal class PhotoboxSettingsCenterItemAction(
    private val recyclerView: RecyclerView?,
    private val binder: PhotoboxSettingsBinder,
    private val centeredItem: PhotoboxDesignAdapter.Item,
) : () -> Unit {
    override fun invoke() {
        // A null item list gives index 0; an item that is not in the list gives -1 from indexOf,
        // which is passed on unchanged.
        val index = binder.designAdapter.items?.indexOf(centeredItem) ?: 0
        // Throws if the action was built with a null RecyclerView.
        recyclerView!!.centerItem(index, 0, true)
    }
}
