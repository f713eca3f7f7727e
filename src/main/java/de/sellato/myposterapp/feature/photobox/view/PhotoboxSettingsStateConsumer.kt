/*
 * Turns each photobox state into the lists shown by the design, format and material selectors, and
 * marks the option that matches the current product as selected. While the settings panel is
 * collapsed nothing is submitted, so the adapters keep what they last showed. Formats come only
 * from photoboxes with the product's current material. Materials come from photoboxes whose
 * maximum quantity can hold the current photo count. In loyalty program mode, formats and
 * materials on the controller's exclusion lists are dropped.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.photobox.PhotoboxState

class PhotoboxSettingsStateConsumer(
    val designAdapter: PhotoboxDesignAdapter,
    val formatAdapter: PhotoboxFormatAdapter,
    val materialAdapter: PhotoboxMaterialAdapter,
) : StateConsumer<PhotoboxState>() {
    override fun consume(state: PhotoboxState, previousState: PhotoboxState?) {
        if (!state.isSettingsExpanded) return

        // Design
        val product = state.product
        val photobox = product.photobox
        val designs =
            state.designTypes.map { designType ->
                PhotoboxDesignAdapter.Item(designType, designType == product.designType)
            }
        designAdapter.submitList(designs)

        // Format
        val material = product.photobox.material
        val photoboxesWithMaterial = state.photoboxes.filter { it.material == material }
        // Removes formats that repeat across photoboxes, so formats A, A, B become [A, B].
        val formats = photoboxesWithMaterial.map { it.formatSet.format }.distinct()
        val filteredFormats =
            formats
                .filter { !(state.isPhotoprintLoyaltyProgramMode && it in PhotoprintLoyaltyProgramController.EXCLUDED_FORMATS) }
                .map {
                    // The selected item is the format of the current photobox's first format set;
                    // first() throws if that photobox has no format sets.
                    PhotoboxFormatAdapter.Item(
                        it,
                        it == photobox.formatSets.first().format,
                    )
                }
                .distinct()
                .toList()
        formatAdapter.submitList(filteredFormats)

        // Material
        val numPhotos = state.numPhotos
        // A photobox counts when its maximum is at least the photo count, so for 40 photos a
        // maximum of 50 stays and a maximum of 30 is dropped. Unlike formats, this is not limited
        // to the current material.
        val photoboxesWithSufficientMaxSize =
            state.photoboxes.filter { it.formatSet.quantityMax >= numPhotos }
        // Each material item carries the current photobox type and is selected when its material
        // equals the current one.
        val materials =
            photoboxesWithSufficientMaxSize
                .map { it.material }
                .distinct()
                .filter { !(state.isPhotoprintLoyaltyProgramMode && it in PhotoprintLoyaltyProgramController.EXCLUDED_MATERIALS) }
                .map { PhotoboxMaterialAdapter.Item(photobox.type, it, it == photobox.material) }
        materialAdapter.submitList(materials)
    }
}
