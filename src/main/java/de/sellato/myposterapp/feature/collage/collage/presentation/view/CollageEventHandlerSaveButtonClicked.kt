/*
 * Finishes saving. It clears the product draft, works out a font size ratio from the laid-out
 * texts container, navigates to rendering with request code 3, and logs a tracking event.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import de.sellato.myposterapp.R
import de.sellato.myposterapp.datatransfer.collage.CollageFragmentArgsData

suspend fun CollageEventHandler.saveButtonClickedAndNavigate(
    key: String,
    argsData: CollageFragmentArgsData
) {
    draftStorage.clear()

    val returnResult = argsData.returnResult
    val selectedMaterialType = argsData.selectedMaterialType
    val collageFragment = router.fragment
    // Base font size relative to the height of the texts container
    val fontSizeRatio =
        collageFragment.resources.getDimension(R.dimen.collage_base_font_size) / collageFragment.binding.textsContainer.height
    collageFragment.navigateWithResult(
        CollageFragmentDirections.actionCollageFragmentToCollageRenderingFragment(
            key,
            fontSizeRatio,
            returnResult,
            selectedMaterialType
        ),
        3
    )

    tracking.tools.event("collage_renderCollage", null)
}
