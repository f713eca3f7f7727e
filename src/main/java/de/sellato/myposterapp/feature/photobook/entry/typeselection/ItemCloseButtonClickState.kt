/*
 * Deselects the current item by setting selectedItemPosition back to -1.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

fun PhotobookTypeSelectionState.itemCloseButtonClickState() = copy(
    selectedItemPosition = -1
)
