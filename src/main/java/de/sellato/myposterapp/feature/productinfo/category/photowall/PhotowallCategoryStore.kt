/*
 * Builds and updates the state of the photowall category screen. It reads the photowall tiles and
 * photowall products once from the initial data, then derives the material tabs and a starting
 * filter from the tiles. Every reduce branch first changes the selected filter, or the material
 * plus the filter, and then reapplies that filter to the same tiles and products. So
 * filteredPhotowalls always matches selectedFilter in the returned state.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import javax.inject.Inject

class PhotowallCategoryStore @Inject constructor(initialDataManager: InitialDataManager, savedStateHandle: SavedStateHandle) :
    Store<PhotowallCategoryState, PhotowallCategoryStore.Action, Store.Event>(savedStateHandle) {
    val initialData = initialDataManager.initialData

    /**
     * Runs at construction. first throws NoSuchElementException if no tile passes
     * isPhotowallCategory, and a matching tile with null children throws IllegalArgumentException,
     * so the store cannot be built without photowall tiles.
     */
    val photowallTiles = initialData.productTiles.first { it.isPhotowallCategory() }.children
        ?: throw IllegalArgumentException("Photowall category product tile must have children.")
    val photowalls = initialData.products.photowalls

    /**
     * A getter, so it is rebuilt from the tiles on each access. An empty tile list makes first()
     * throw.
     */
    override val initialState: PhotowallCategoryState get() {
        // The start filter comes from the first tile only. If that tile has no photowallContext,
        // materialType is null and hasFrame is false. Otherwise hasFrame is true only for a
        // non-empty frameType.
        val filter = PhotowallFilter(
            materialType = photowallTiles.first().photowallContext?.materialType,
            hasFrame = photowallTiles.first().photowallContext?.frameType.orEmpty().isNotEmpty()
        )

        // One entry per material type, split by whether it comes with a frame
        val materials = photowallTiles.mapNotNull { tile -> tile.photowallContext?.run { PhotowallMaterial(materialType, frameType) } }
            .distinctBy { material -> "${material.materialType}${material.frameType == null}" }

        // distinctBy keeps the first tile per material type and frame or no frame. For example,
        // tiles (A, null), (A, X), (A, Y) give materials (A, null) and (A, X). If no tile has a
        // context, materials is empty and first() throws.
        return PhotowallCategoryState(
            materials = materials,
            selectedMaterial = materials.first(),
            selectedFilter = filter,
            filteredPhotowalls = filter.apply(photowallTiles, photowalls)
        )
    }

    /**
     * Each branch builds the new filter and then computes filteredPhotowalls from
     * copy.selectedFilter rather than state.selectedFilter. Using the old state would leave the
     * list one step behind. TabSelected keeps the other filter fields and sets hasFrame to true
     * for any non-null frameType. In the Remove branches, minus drops the given value, and a value
     * not in the filter leaves it as it was.
     */
    override fun reduce(state: PhotowallCategoryState, action: Action) = when (action) {
        is Action.TabSelected -> state.copy(
            selectedMaterial = action.material,
            selectedFilter = state.selectedFilter.copy(
                materialType = action.material.materialType,
                hasFrame = action.material.frameType != null
            )
        ).let { copy ->
            copy.copy(filteredPhotowalls = copy.selectedFilter.apply(photowallTiles, photowalls))
        }
        is Action.SetFilter -> state.copy(selectedFilter = action.filter).let { copy ->
            copy.copy(filteredPhotowalls = copy.selectedFilter.apply(photowallTiles, photowalls))
        }
        is Action.ResetFilterButtonClicked -> state.copy(selectedFilter = state.selectedFilter.reset())
            .let { copy -> copy.copy(filteredPhotowalls = copy.selectedFilter.apply(photowallTiles, photowalls)) }
        is Action.RemoveCategory -> state.copy(selectedFilter = state.selectedFilter.copy(categories = state.selectedFilter.categories.minus(action.category)))
            .let { copy ->
                copy.copy(filteredPhotowalls = copy.selectedFilter.apply(photowallTiles, photowalls))
            }
        is Action.RemoveElementCount -> state.copy(selectedFilter = state.selectedFilter.copy(elementCounts = state.selectedFilter.elementCounts.minus(action.elementCount)))
            .let { copy ->
                copy.copy(filteredPhotowalls = copy.selectedFilter.apply(photowallTiles, photowalls))
            }
            // Width and height limits are always cleared together.
            Action.ClearMaxSize -> state.copy(selectedFilter = state.selectedFilter.copy(maxWidth = null, maxHeight = null))
                .let { copy ->
                    copy.copy(filteredPhotowalls = copy.selectedFilter.apply(photowallTiles, photowalls))
                }
            // The minimum and maximum price are always cleared together.
            Action.ClearPriceRange -> state.copy(selectedFilter = state.selectedFilter.copy(minPrice = null, maxPrice = null))
                .let { copy ->
                    copy.copy(filteredPhotowalls = copy.selectedFilter.apply(photowallTiles, photowalls))
                }
    }

    /**
     * Parameterless actions are objects, and the others carry the value that the matching reduce
     * branch applies.
     */
    sealed class Action : Store.Action {
        class TabSelected(val material: PhotowallMaterial) : Action()
        class SetFilter(val filter: PhotowallFilter) : Action()
        class RemoveCategory(val category: String) : Action()
        class RemoveElementCount(val elementCount: Int) : Action()
        object ClearPriceRange : Action()
        object ClearMaxSize : Action()
        object ResetFilterButtonClicked : Action()
    }
}
