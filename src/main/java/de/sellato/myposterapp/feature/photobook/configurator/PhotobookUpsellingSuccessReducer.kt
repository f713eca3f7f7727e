/*
 * Sets the configuration's refinement type from an upselling result, passing false to
 * setRefinementType and storing its self value.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingFragment
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration

/**
 * Holds one result, so each instance applies one fixed refinement type.
 */
class PhotobookUpsellingSuccessReducer(
    private val result: PhotobookUpsellingFragment.Result
) {
    /**
     * A null configuration stays null.
     */
    fun reduce(implicitState: PhotobookConfiguratorState) = implicitState.set(
        configuration = implicitState.configuration?.setRefinementType(result.refinementType, false)?.self
    )
}
