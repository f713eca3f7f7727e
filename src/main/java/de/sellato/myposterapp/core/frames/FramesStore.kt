/*
 * Builds and updates the frame picker state for one chosen material and option, using the product
 * catalogue from the initial data. The constructor resolves the material, option, preselected
 * frame type and frame filter from the arguments. The material's frames are computed lazily and
 * reused by both the initial state and the reducers. getInitialState narrows them by the frame
 * filter and collects the colour and style choices. reduce sends each Action to its own reducer
 * function.
 */
package de.sellato.myposterapp.core.frames

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.type.domain.FrameColor
import de.sellato.myposterapp.core.type.domain.FrameStyle
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.FrameHelpers
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store

class FramesStore(
    initialDataManager: InitialDataManager,
    private val args: FramesArgs,
    private val savedState: FramesState?
) : Store<FramesState, FramesStore.Action>() {
    private val products = initialDataManager.initialData.products

    /**
     * first throws NoSuchElementException when no material or option has the requested type, so
     * construction fails on such arguments.
     */
    private val selectedMaterial =
        products.materials.first { it.type == args.selectedMaterialType }
    private val selectedOption = selectedMaterial.options.first { it.type == args.selectedOptionType }
    /**
     * Null when the arguments carry no frame type, which lets getInitialState pick a default.
     */
    private val selectedFrameType = args.selectedFrameTypeType?.let { products.findFrameType(it) }
    private val frameFilter = args.frameFilterType?.let { products.findFrame(it) }

    /**
     * Computed on first access and then kept, so getInitialState and every reduce call share one
     * list.
     */
    private val frames by lazy {
        FrameHelpers.filterFramesForMaterial(selectedMaterial, products, args.strictAspectRatio)
    }

    override fun getInitialState(): FramesState {
        val frames = frames
        val frameFilter = frameFilter

        // Only the frame filter applies here, so no colour or style filter is active at start.
        val filteredFrames = filterFrames(frames, frameFilter, null, null)
        val allFrameTypes = filteredFrames
            .flatMap { it.frameTypes }
        // distinct keeps one entry per colour even when many frame types offer it; styles below
        // work the same way.
        val allColors = allFrameTypes.flatMap { it.colors }.distinct()
        val allStyles = allFrameTypes.flatMap { it.styles }.distinct()

        // A saved state replaces the computed one entirely, though the filtering above still runs.
        return savedState ?: FramesState(
            frames = filteredFrames,
            colorFilters = allColors,
            styleFilters = allStyles,
            selectedMaterial = selectedMaterial,
            selectedOption = selectedOption,
            selectedFrameType = selectedFrameType ?: filteredFrames.firstOrNull()?.let { it.frameTypes.firstOrNull() }
        )
    }

    override fun reduce(state: FramesState, action: Action): FramesState {
        val frames = frames
        val frameFilter = frameFilter
        // The filter reducers also get the full frame list and frame filter so they can filter
        // again from the start.
        return when (action) {
            is Action.FrameTypeSelected -> frameTypeSelectedReducer(state, action)
            is Action.FrameTypeLongClicked -> frameTypeLongClickedReducer(state, action)
            Action.InfoDialogButtonClicked -> infoDialogButtonClickedReducer(state)
            is Action.ColorFilterSelected -> colorFilterSelectedReducer(
                state,
                action,
                frames,
                frameFilter
            )
            is Action.StyleFilterSelected -> styleFilterSelectedReducer(state, action, frames, frameFilter)
            Action.RemoveFiltersButtonClicked -> removeFiltersButtonClickedReducer(
                state,
                frames,
                frameFilter
            )
            // The step passed is -1 for previous and 1 for next.
            Action.InfoDialogPreviousButtonClicked -> infoDialogNavigationButtonClickedReducer(state, -1)
            Action.InfoDialogNextButtonClicked -> infoDialogNavigationButtonClickedReducer(state, 1)
            Action.InfoDialogDismissed -> infoDialogDismissedReducer(state)
        }
    }

    /**
     * Being sealed makes the when in reduce exhaustive, so each new action needs its own branch
     * there.
     */
    sealed class Action : BaseStore.Action {
        class FrameTypeSelected(val frameType: FrameType) : Action()
        class FrameTypeLongClicked(val frameType: FrameType) : Action()
        object InfoDialogButtonClicked : Action()
        /**
         * Only the colour filter takes null.
         */
        class ColorFilterSelected(val filter: FrameColor?) : Action()
        class StyleFilterSelected(val filter: FrameStyle) : Action()
        object RemoveFiltersButtonClicked : Action()
        object InfoDialogPreviousButtonClicked : Action()
        object InfoDialogNextButtonClicked : Action()
        object InfoDialogDismissed : Action()
    }
}
