/*
 * Holds the frames-overview screen state: navigation args pick the material, the option, a
 * preselected frame type and an optional frame, and the material's frames are computed once and
 * cached. initialState shows every frame type matching the frame argument and derives the color
 * and style choices from them. reduce then re-filters that cached list for each filter change, so
 * filters never stack on an already filtered list. Whenever filtering drops the selected frame
 * type, the first remaining type is selected instead.
 */
package de.sellato.myposterapp.framesoverview

import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.FrameColor
import de.sellato.myposterapp.core.model.domain.FrameStyle
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.FrameHelpers

class FramesStore(
    initialDataManager: InitialDataManager,
    savedStateHandle: SavedStateHandle
) : Store<FramesState, Store.Action, Store.Event>(savedStateHandle) {
    val args = FramesFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * A negative-infinity argument is mapped to null; any other value is widened to Double.
     */
    val strictAspectRatio = when (args.strictAspectRatio) {
        Float.NEGATIVE_INFINITY -> null
        else -> args.strictAspectRatio.toDouble()
    }
    val products = initialDataManager.initialData.products
    /**
     * first throws if no material or option matches the argument types.
     */
    val selectedMaterial =
        products.materials.first { it.type == args.selectedMaterialType }
    val selectedOption =
        selectedMaterial.options.first { it.type == args.selectedOptionType }
    val selectedFrameType = args.selectedFrameTypeType?.let { products.findFrameType(it) }
    val frameFilter = args.frameFilterType?.let { products.findFrame(it) }
    /**
     * Computed on first use and reused as the unfiltered base of every filtering step.
     */
    val frames by lazy {
        FrameHelpers.filterFramesForMaterial(
            selectedMaterial,
            products,
            strictAspectRatio
        )
    }

    override val initialState: FramesState
        get() {
            val frames = frames.filterFrames(frameFilter)
            val frameTypes = frames.flatMap { it.frameTypes }
            // Filter choices come from this list only once; reduce never updates colorFilters or
            // styleFilters.
            val colors = frameTypes.flatMap { it.colors }.distinct()
            val styles = frameTypes.flatMap { it.styles }.distinct()
            // Falls back to the first type of the first frame, or null when nothing matched.
            val frameType =
                selectedFrameType ?: frames.firstOrNull()?.frameTypes?.firstOrNull()

            return FramesState(
                frames = frames,
                colorFilters = colors,
                styleFilters = styles,
                selectedMaterial = selectedMaterial,
                selectedOption = selectedOption,
                selectedFrameType = frameType,
                selectedColorFilter = null,
                selectedStyleFilter = null,
                frameTypeChanged = false
            )
        }

    override fun reduce(state: FramesState, action: Store.Action): FramesState {
        // The cast throws for any Store.Action that is not one of this store's Actions.
        return when (val fAction = action as Action) {
            is Action.FrameTypeSelected -> {
                // Only a plain selection sets frameTypeChanged, which no branch resets, so the
                // confirm button then stays shown; a long click changes the selection alone.
                state.copy(selectedFrameType = fAction.frameType, frameTypeChanged = true)
            }
            is Action.FrameTypeLongClicked -> state.copy(selectedFrameType = fAction.frameType)
            is Action.ColorFilterSelected -> {
                // Tapping the active filter again clears it, e.g. choosing the selected color a
                // second time gives null.
                val colorFilter =
                    if (fAction.filter == state.selectedColorFilter) null else fAction.filter
                val frames = frames.filterFrames(
                    frameFilter,
                    colorFilter,
                    state.selectedStyleFilter
                )
                val frameTypes = frames.flatMap { it.frameTypes }
                // The selection survives if still listed, otherwise the first remaining type or
                // null is taken.
                state.copy(
                    frames = frames,
                    selectedFrameType = if (frameTypes.contains(state.selectedFrameType)) state.selectedFrameType else frameTypes.firstOrNull(),
                    selectedColorFilter = colorFilter
                )
            }
            is Action.StyleFilterSelected -> {
                val styleFilter =
                    if (fAction.filter == state.selectedStyleFilter) null else fAction.filter
                val frames = frames.filterFrames(
                    frameFilter,
                    state.selectedColorFilter,
                    styleFilter
                )
                val frameTypes = frames.flatMap { it.frameTypes }
                state.copy(
                    frames = frames,
                    selectedFrameType = if (frameTypes.contains(state.selectedFrameType)) state.selectedFrameType else frameTypes.firstOrNull(),
                    selectedStyleFilter = styleFilter
                )
            }
            Action.RemoveFiltersButtonClicked -> {
                // Only the frame argument filter remains, restoring the list that initialState
                // shows.
                val frames = frames.filterFrames(frameFilter)
                val frameTypes = frames.flatMap { it.frameTypes }
                state.copy(
                    frames = frames,
                    selectedFrameType = if (frameTypes.contains(state.selectedFrameType)) state.selectedFrameType else frameTypes.firstOrNull(),
                    selectedColorFilter = null,
                    selectedStyleFilter = null
                )
            }
        }
    }

    sealed class Action : Store.Action {
        class FrameTypeSelected(val frameType: FrameType) : Action()
        class FrameTypeLongClicked(val frameType: FrameType) : Action()
        class ColorFilterSelected(val filter: FrameColor?) : Action()
        class StyleFilterSelected(val filter: FrameStyle) : Action()
        object RemoveFiltersButtonClicked : Action()
    }
}
