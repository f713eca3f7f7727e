/*
 * Joins a photobook and a refinement type into a Pair, which serves as the combine transform whose
 * result feeds PriceUpdater.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.Photobook

class PhotobookRefinementPairing {

    suspend operator fun invoke(
        photobook: Photobook,
        refinementType: RefinementType,
    ): Pair<Photobook, RefinementType> {
        return photobook to refinementType
    }

}
