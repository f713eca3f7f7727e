/*
 * Content check for two adapter items: it joins each item's printing and cover into one string and
 * compares the two strings, so no other field matters.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import kotlin.jvm.internal.Lambda

object TypeSelectionContentComparison : Lambda<Boolean>(2),
        (PhotobookTypeSelectionAdapter.Item, PhotobookTypeSelectionAdapter.Item) -> Boolean {
    override operator fun invoke(
        item: PhotobookTypeSelectionAdapter.Item,
        other: PhotobookTypeSelectionAdapter.Item
    ): Boolean = item.typeSelectionItem.run { "$printing$cover" } == other.typeSelectionItem.run { "$printing$cover" }
}
