/*
 * Records the chosen refinement type and changes nothing else.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import de.sellato.myposterapp.canvas.model.RefinementType

fun PhotobookTypeSelectionState.refinementClickState(refinementType: RefinementType) = copy(
    selectedRefinementType = refinementType
)
