/*
 * Runs the AR configurator as a reducer store. getInitialState builds the first
 * ArConfiguratorState from the activity args, the initial product data and the stored tutorial
 * flag, or it reuses a saved state. reduce then routes each Action to one of the top-level reducer
 * functions below, and each returns a changed copy or the same state. Modes move from floor
 * detection through two wall points to CONFIGURE, and the SuccessFinished actions advance only
 * from their matching success mode.
 */
package de.sellato.myposterapp.feature.configurator.ar

import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.InitialData
import de.sellato.myposterapp.core.type.domain.Products
import de.sellato.myposterapp.core.util.extension.hasIndex
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store

class ArConfiguratorStore(
    private val args: ArConfiguratorActivityArgs,
    private val initialData: InitialData,
    private val settingsStorage: SettingsStorage,
    private val savedState: ArConfiguratorState?
) : Store<ArConfiguratorState, ArConfiguratorStore.Action>() {

    override fun getInitialState(): ArConfiguratorState {
        // This flag sets both the starting mode and the state's own flag, so users who finished
        // the tutorial before skip DETECT_FLOOR_INFO.
        val isTutorialFinished = settingsStorage.isArTutorialFinished

        // The !! requires the products to contain the material type from the args, and a null here
        // throws. Likewise first below throws when no option matches args.selectedOptionType. A
        // frame type that is not found only leaves selectedFrameType null.
        val material = initialData.products.findMaterial(args.selectedMaterialType)!!

        // A restored state keeps its selection but restarts floor detection
        return savedState?.copy(mode = ArConfiguratorMode.DETECT_FLOOR_INFO)
            ?: ArConfiguratorState(
                mode =
                    if (isTutorialFinished) ArConfiguratorMode.DETECT_FLOOR
                    else ArConfiguratorMode.DETECT_FLOOR_INFO,
                formats = args.formats,
                frameTypes = args.frameTypes,
                selectedFormat = args.selectedFormat,
                flipped = args.flipped,
                selectedMaterial = material,
                selectedOption =
                    material.options.first { option -> option.type == args.selectedOptionType },
                selectedFrameType =
                    args.frameTypes.firstOrNull { frameType ->
                        frameType.type == args.selectedFrameTypeType
                    },
                selectedMat = args.selectedMat,
                selectedMatSize = args.selectedMatSize,
                isTutorialFinished = isTutorialFinished,
                helpClicked = false
            )
    }

    /**
     * Every action except FrameTypeSelected is an object with no data; FrameTypeSelected carries a
     * nullable frame type, and null clears the frame selection.
     */
    sealed class Action : BaseStore.Action {
        object DetectFloorInfoContinueButtonClicked : Action()

        object FloorDetected : Action()

        object FloorDetectedSuccessFinished : Action()

        object DefineWallInfoContinueButtonClicked : Action()

        object DefineWallFirstPointSet : Action()

        object DefineWallFirstPointSetSuccessFinished : Action()

        object DefineWallSecondPointSet : Action()

        object DefineWallSecondPointSetSuccessFinished : Action()

        object ResetButtonClicked : Action()

        object HelpButtonClicked : Action()

        object DecrementButtonClicked : Action()

        object IncrementButtonClicked : Action()
        class FrameTypeSelected(val frameType: FrameType?) : Action()

        object TrackingPaused : Action()

        object TrackingResumed : Action()
    }

    /**
     * The when is used as an expression over a sealed class, so it must be exhaustive: a new
     * action fails compilation until it is routed here. Only FrameTypeSelected needs the product
     * catalogue.
     */
    override fun reduce(state: ArConfiguratorState, action: Action): ArConfiguratorState =
        when (action) {
            is Action.FrameTypeSelected ->
                frameTypeSelectedReducer(state, action, initialData.products)
            Action.DetectFloorInfoContinueButtonClicked ->
                detectFloorInfoContinueButtonClickedReducer(state)
            Action.FloorDetected -> floorDetectedReducer(state)
            Action.FloorDetectedSuccessFinished -> floorDetectedSuccessFinishedReducer(state)
            Action.DefineWallInfoContinueButtonClicked ->
                defineWallInfoContinueButtonClickedReducer(state)
            Action.DefineWallFirstPointSet -> defineWallFirstPointSetReducer(state)
            Action.DefineWallFirstPointSetSuccessFinished ->
                defineWallFirstPointSetSuccessFinishedReducer(state)
            Action.DefineWallSecondPointSet -> defineWallSecondPointSetReducer(state)
            Action.DefineWallSecondPointSetSuccessFinished ->
                defineWallSecondPointSetSuccessFinishedReducer(state)
            Action.ResetButtonClicked -> resetButtonClickedReducer(state)
            Action.HelpButtonClicked -> helpButtonClickedReducer(state)
            Action.DecrementButtonClicked -> decrementButtonClickedReducer(state)
            Action.IncrementButtonClicked -> incrementButtonClickedReducer(state)
            Action.TrackingPaused -> trackingPausedReducer(state)
            Action.TrackingResumed -> trackingResumedReducer(state)
        }
}

private fun detectFloorInfoContinueButtonClickedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DETECT_FLOOR
)

/**
 * Unlike the finish reducers, this one has no mode guard, so a floor detection in any mode enters
 * DETECT_FLOOR_SUCCESS.
 */
private fun floorDetectedReducer(
    state: ArConfiguratorState
) = state.copy(
    isHelpVisible = false,
    mode = ArConfiguratorMode.DETECT_FLOOR_SUCCESS
)

/**
 * This applies only in DETECT_FLOOR_SUCCESS; in any other mode, for example after a reset back to
 * DETECT_FLOOR, the state comes back unchanged. From success, users who finished the tutorial go
 * straight to the first wall point, and others see DEFINE_WALL_INFO first.
 */
private fun floorDetectedSuccessFinishedReducer(
    state: ArConfiguratorState
) = state.takeIf { it.mode == ArConfiguratorMode.DETECT_FLOOR_SUCCESS }?.copy(
    mode = if (state.isTutorialFinished) {
        ArConfiguratorMode.DEFINE_WALL_FIRST_POINT
    } else {
        ArConfiguratorMode.DEFINE_WALL_INFO
    }
) ?: state

private fun defineWallInfoContinueButtonClickedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DEFINE_WALL_FIRST_POINT
)

/**
 * Setting a point switches to its success mode without a check; the matching SuccessFinished
 * action then moves on.
 */
private fun defineWallFirstPointSetReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS
)

/**
 * Same guard as the floor step: only DEFINE_WALL_FIRST_POINT_SUCCESS moves on to the second point.
 */
private fun defineWallFirstPointSetSuccessFinishedReducer(
    state: ArConfiguratorState
) = state.takeIf { it.mode == ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS }?.copy(
    mode = ArConfiguratorMode.DEFINE_WALL_SECOND_POINT
) ?: state

private fun defineWallSecondPointSetReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS
)

/**
 * Finishing the second point marks the tutorial finished. After a later reset,
 * floorDetectedSuccessFinishedReducer then skips DEFINE_WALL_INFO.
 */
private fun defineWallSecondPointSetSuccessFinishedReducer(
    state: ArConfiguratorState
) = state.takeIf { it.mode == ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS }?.copy(
    isTutorialFinished = true,
    mode = ArConfiguratorMode.CONFIGURE
) ?: state

/**
 * Reset restarts placement at DETECT_FLOOR, skips the info step and keeps every selection.
 */
private fun resetButtonClickedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DETECT_FLOOR
)

/**
 * Help maps each placement step to its info step: DETECT_FLOOR becomes DETECT_FLOOR_INFO, and
 * either wall point becomes DEFINE_WALL_INFO. Success modes, CONFIGURE and the other modes keep
 * their mode.
 */
private fun helpButtonClickedReducer(
    state: ArConfiguratorState
) = state.copy(
    isHelpVisible = true,
    mode = when (state.mode) {
        ArConfiguratorMode.DETECT_FLOOR -> ArConfiguratorMode.DETECT_FLOOR_INFO
        ArConfiguratorMode.DEFINE_WALL_FIRST_POINT, ArConfiguratorMode.DEFINE_WALL_SECOND_POINT -> ArConfiguratorMode.DEFINE_WALL_INFO
        else -> state.mode
    }
)

/**
 * Decrement and increment move through formats one step at a time and do not wrap around at either
 * end.
 */
fun decrementButtonClickedReducer(
    state: ArConfiguratorState
) = changeFormat(state, -1)

fun incrementButtonClickedReducer(
    state: ArConfiguratorState
) = changeFormat(state, 1)

/**
 * A worked case, if hasIndex accepts only 0..2 for formats [A, B, C]: B at index 1 plus 1 gives C,
 * and C at index 2 plus 1 gives 3, so C stays. The list must not be empty, or formats[0] throws.
 */
private fun changeFormat(
    state: ArConfiguratorState,
    offset: Int
) : ArConfiguratorState {
    val formatIndex = state.formats.indexOf(state.selectedFormat).let {
        val index = it + offset
        when {
            // This is checked before the shifted index, so a selected format that is not in the
            // list resets to the first format in either direction.
            it == -1 -> 0
            state.formats.hasIndex(index) -> index
            else -> it
        }
    }

    val selectedFormat = state.formats[formatIndex]

    return state.copy(selectedFormat = selectedFormat)
}

private fun frameTypeSelectedReducer(
    state: ArConfiguratorState,
    action: ArConfiguratorStore.Action.FrameTypeSelected,
    products: Products
) : ArConfiguratorState {
    // Starting from the current mat means that switching frames, even to null or to a frame
    // without mats, never drops a mat already chosen.
    var selectedMat = state.selectedMat
    var selectedMatSize = state.selectedMatSize

    // This is null when no frame type is chosen or the catalogue has no frame for it, and either
    // case skips the preselection.
    val frame = action.frameType?.let { products.findFrameForFrameType(it.type) }

    // Preselect the default mat when the chosen frame offers mats and none is selected yet
    if (action.frameType != null && frame != null && !frame.mats.isNullOrEmpty() && state.selectedMat == null) {
        // find gives null when the frame has no mat of the default type, but the default size is
        // still applied.
        selectedMat = frame.mats.find { it.type == products.defaults.matType }
        selectedMatSize = products.defaults.matSize
    }

    return state.copy(
        selectedFrameType = action.frameType,
        selectedMat = selectedMat,
        selectedMatSize = selectedMatSize
    )
}

/**
 * Pausing replaces the current mode and keeps no record of it.
 */
private fun trackingPausedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.TRACKING_PAUSED
)

/**
 * Resuming always lands in CONFIGURE, whatever mode was active before the pause, so an unfinished
 * floor or wall step is not restored.
 */
private fun trackingResumedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.CONFIGURE
)
