/*
 * Treats two adapter items as the same entry when their image ids are equal, whatever their
 * selection or deletion flags.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

class ItemImageIdEquality :
    (SharedAlbumsDetailAdapter.Item, SharedAlbumsDetailAdapter.Item) -> Boolean {
    override fun invoke(oldItem: SharedAlbumsDetailAdapter.Item, newItem: SharedAlbumsDetailAdapter.Item) =
        oldItem.image.id == newItem.image.id
}
