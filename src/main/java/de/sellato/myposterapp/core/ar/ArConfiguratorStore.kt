/*
 * Builds the configurator's starting state from activity arguments in the SavedStateHandle plus
 * the product catalogue from initial data. It then reduces frame-type selections and the step
 * buttons into new states. initialState is a getter, so it is recomputed from args and initialData
 * on each access.
 */
package de.sellato.myposterapp.core.ar

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class ArConfiguratorStore(
    initialDataManager: InitialDataManager,
    savedStateHandle: SavedStateHandle,
) : Store<ArConfiguratorState, ArConfiguratorStore.Action, Store.Event>(savedStateHandle) {
    override val initialState: ArConfiguratorState get() {
        val products = initialData.products
        // A material type missing from the catalogue fails with IllegalArgumentException.
        val selectedMaterial = products.findMaterial(args.selectedMaterialType)
            ?: throw IllegalArgumentException("AR wall art configurator must be provided with an existing material type.")
        // Frame types that are not found in the catalogue are dropped, not reported.
        val frameTypes = args.frameTypeTypes
            .mapNotNull { frameTypeType -> products.findFrameType(frameTypeType) }
        // first throws NoSuchElementException if no option of the material has the requested type.
        val selectedOption = selectedMaterial.options
            .first { option -> option.type == args.selectedOptionType }

        return ArConfiguratorState(
            formats = args.formats,
            frameTypes = frameTypes,
            selectedFormat = args.selectedFormat,
            flipped = args.flipped,
            selectedMaterial = selectedMaterial,
            selectedOption = selectedOption,
            selectedFrameType = frameTypes.find { frameType -> frameType.type == args.selectedFrameTypeType },
            selectedMat = args.selectedMat,
            selectedMatSize = args.selectedMatSize,
        )
    }

    override fun reduce(state: ArConfiguratorState, action: Action): ArConfiguratorState = when (action) {
        is Action.FrameTypeSelected -> {
            val products = initialData.products
            // Choosing no frame skips the lookup, so frame and mats stay null and the else branch
            // runs.
            val frame = action.frameType?.let { frameType -> products.findFrameForFrameType(frameType.type) }
            val mats = frame?.mats
            var selectedMat = state.selectedMat
            // Pick the default mat only when switching to a frame that offers mats and none is selected yet
            val selectedMatSize = if (action.frameType != null && frame != null && mats != null && mats.isNotEmpty() && selectedMat == null) {
                // This may still give null if the default mat type isn't among the frame's mats,
                // but the default size is applied anyway.
                selectedMat = mats.find { mat -> mat.type == products.defaults.matType }
                products.defaults.matSize
            } else {
                // Otherwise the mat and size carry over, so an earlier mat survives switching
                // frames or removing the frame.
                state.selectedMatSize
            }
            state.copy(
                selectedFrameType = action.frameType,
                selectedMat = selectedMat,
                selectedMatSize = selectedMatSize,
            )
        }
        // At either end of the list the format stays unchanged; see changeFormat.
        Action.DecrementButtonClicked -> state.changeFormat(-1)
        Action.IncrementButtonClicked -> state.changeFormat(+1)
    }

    /**
     * This throws IllegalStateException if no args are stored under the args class name.
     */
    val args = checkNotNull(savedStateHandle.get<ArConfiguratorActivityArgs>(ArConfiguratorActivityArgs::class.java.name))
    val initialData = initialDataManager.initialData

    sealed class Action : Store.Action {
        class FrameTypeSelected(val frameType: FrameType?) : Action()
        object IncrementButtonClicked : Action()
        object DecrementButtonClicked : Action()
    }
}
