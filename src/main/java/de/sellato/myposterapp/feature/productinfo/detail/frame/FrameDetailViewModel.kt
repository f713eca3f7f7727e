/*
 * Resolves the product tile's frame type from the saved navigation arguments, derives the
 * materials available for that frame type, and stores an initially selected material in the saved
 * state. The init block must assign frameType before anything reads materials, because the lazy
 * filter chain reads frameTypeFilter, and that lazy list captures frameType on first access.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frame

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragmentArgs

class FrameDetailViewModel(
    val initialDataManager: InitialDataManager,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read back from saved state on each access, and throws if init has not stored a value.
     */
    val selectedMaterial: Material
        get() = savedStateHandle.get<Material>(KEY_SELECTED_MATERIAL)
            ?: throw IllegalStateException("Selected material must not be null.")

    // Materials whose frame types match the frame type of the product tile
    val materials: List<Material> by lazy {
        Frame.FRAME_AVAILABILITY
            .filter(FrameTypeFilterMatcher(this))
            .map(MaterialTypeFinder(this))
    }
    val frameType: String?
    val frameTypeFilter: List<String> by lazy {
        listOfNotNull(frameType)
    }

    companion object {
        private const val KEY_SELECTED_MATERIAL = "KEY_SELECTED_MATERIAL"
    }

    init {
        val args = ProductDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)
        frameType = initialDataManager.initialData.getProductTile(args.productTileId).photoContext?.frameType
        // Falls back to the first material when there is no subProductId or it matches no material
        // type; with no materials at all, first() throws.
        val material = args.subProductId
            ?.let { subProductId -> materials.firstOrNull { it.type == subProductId } } ?: materials.first()
        savedStateHandle[KEY_SELECTED_MATERIAL] = material
    }
}
