/*
 * Points the format position at the first variant of the selected item and paper with that format.
 * It is -1 if there is no match or no selection.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

fun PhotobookTypeSelectionState.selectFormatState(format: String) = copy(
    selectedFormatPosition = selectedItem
        ?.variants
        ?.get(selectedPaper)
        ?.indexOfFirst { it.format == format }
        ?: -1
)
