package de.sellato.myposterapp.feature.configurator.ar

import de.sellato.myposterapp.core.type.domain.Products
import de.sellato.myposterapp.core.util.extension.hasIndex

private fun detectFloorInfoContinueButtonClickedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DETECT_FLOOR
)

private fun floorDetectedReducer(
    state: ArConfiguratorState
) = state.copy(
    isHelpVisible = false,
    mode = ArConfiguratorMode.DETECT_FLOOR_SUCCESS
)

private fun floorDetectedSuccessFinishedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = if (state.isTutorialFinished) {
        ArConfiguratorMode.DEFINE_WALL_FIRST_POINT
    } else {
        ArConfiguratorMode.DEFINE_WALL_INFO
    }
)

private fun defineWallInfoContinueButtonClickedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DEFINE_WALL_FIRST_POINT
)

private fun defineWallFirstPointSetReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS
)

/**
 * Advances only while still in DEFINE_WALL_FIRST_POINT_SUCCESS, so a late finish event after a
 * reset or help change leaves the state untouched.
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
 * Same guard as the first point. This is the only place isTutorialFinished becomes true, so later
 * floor detections skip DEFINE_WALL_INFO.
 */
private fun defineWallSecondPointSetSuccessFinishedReducer(
    state: ArConfiguratorState
) = state.takeIf { it.mode == ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS }?.copy(
    isTutorialFinished = true,
    mode = ArConfiguratorMode.CONFIGURE
) ?: state

private fun resetButtonClickedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.DETECT_FLOOR
)

/**
 * Help is always shown, but only floor detection and the two wall point modes switch to an info
 * mode. Other modes keep their mode.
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

fun decrementButtonClickedReducer(
    state: ArConfiguratorState
) = changeFormat(state, -1)

fun incrementButtonClickedReducer(
    state: ArConfiguratorState
) = changeFormat(state, 1)

/**
 * formats must not be empty, because index 0 is read when the selection is not in the list.
 * Out-of-range steps keep the current format: with 3 formats at index 2, +1 stays at 2.
 */
private fun changeFormat(
    state: ArConfiguratorState,
    offset: Int
) : ArConfiguratorState {
    val formatIndex = state.formats.indexOf(state.selectedFormat).let {
        val index = it + offset
        when {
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
    var selectedMat = state.selectedMat
    var selectedMatSize = state.selectedMatSize

    // A null frame type clears the frame. An already chosen mat is always kept.
    val frame = action.frameType?.let { products.findFrameForFrameType(it.type) }

    // Preselect the default mat when the chosen frame offers mats and none is selected yet
    if (action.frameType != null && frame != null && !frame.mats.isNullOrEmpty() && state.selectedMat == null) {
        // Can stay null when no mat has the default type, while the size is still set to the
        // default.
        selectedMat = frame.mats.find { it.type == products.defaults.matType }
        selectedMatSize = products.defaults.matSize
    }

    return state.copy(
        selectedFrameType = action.frameType,
        selectedMat = selectedMat,
        selectedMatSize = selectedMatSize
    )
}

private fun trackingPausedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.TRACKING_PAUSED
)

private fun trackingResumedReducer(
    state: ArConfiguratorState
) = state.copy(
    mode = ArConfiguratorMode.CONFIGURE
)
