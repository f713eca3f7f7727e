/*
 * Pure reducers that turn a FramesState and an action into the next state. The filter reducers
 * rebuild the visible frames through filterFrames, then keep the selected frame type only if it is
 * still among the visible types and otherwise pick the first one. The info dialog reducers set
 * showInfoDialog or step the selection through all visible frame types, wrapping at the ends.
 */
package de.sellato.myposterapp.core.frames

import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.extension.modulo

/**
 * Reduces the state when a [FramesStore.Action.FrameTypeSelected] is received.
 */
internal fun frameTypeSelectedReducer(
    state: FramesState,
    action: FramesStore.Action.FrameTypeSelected
): FramesState {
    return state.copy(
        selectedFrameType = action.frameType
    )
}

/**
 * Reduces the state when a [FramesStore.Action.FrameTypeLongClicked] is received.
 */
internal fun frameTypeLongClickedReducer(
    state: FramesState,
    action: FramesStore.Action.FrameTypeLongClicked
): FramesState {
    // A long click both selects the type and opens the info dialog, so the dialog shows the
    // pressed type.
    return state.copy(
        selectedFrameType = action.frameType,
        showInfoDialog = true
    )
}

/**
 * Reduces the state when the info dialog button is clicked.
 */
internal fun infoDialogButtonClickedReducer(
    state: FramesState
): FramesState {
    return state.copy(
        showInfoDialog = true
    )
}

/**
 * Reduces the state when a [FramesStore.Action.ColorFilterSelected] is received.
 */
internal fun colorFilterSelectedReducer(
    state: FramesState,
    action: FramesStore.Action.ColorFilterSelected,
    currentFilteredFrames: List<Frame>,
    unfilteredFrames: Frame?
): FramesState {
    // Choosing the active color filter again switches it off: with red selected, tapping red
    // yields null, while tapping blue yields blue.
    val selectedColorFilter = action.filter.takeUnless { it == state.selectedColorFilter }
    val frames = filterFrames(
        currentFilteredFrames,
        unfilteredFrames,
        selectedColorFilter,
        state.selectedStyleFilter
    )
    val selectedFrameType = state.selectedFrameType
    val frameTypes = frames.flatMap { it.frameTypes }

    // Filtering may drop the selected type, so it is re-checked against the new list of visible
    // types.
    return state.copy(
        frames = frames,
        selectedFrameType = selectFrameType(currentFrameType = selectedFrameType, frameTypes = frameTypes),
        selectedColorFilter = selectedColorFilter
    )
}

/**
 * Reduces the state when a [FramesStore.Action.StyleFilterSelected] is received.
 */
internal fun styleFilterSelectedReducer(
    state: FramesState,
    action: FramesStore.Action.StyleFilterSelected,
    currentFilteredFrames: List<Frame>,
    unfilteredFrames: Frame?
): FramesState {
    // Same toggle as for color: reselecting the active style clears the style filter, while the
    // color filter is kept as it is.
    val selectedStyleFilter = action.filter.takeUnless { it == state.selectedStyleFilter }
    val frames = filterFrames(
        currentFilteredFrames,
        unfilteredFrames,
        state.selectedColorFilter,
        selectedStyleFilter
    )
    val selectedFrameType = state.selectedFrameType
    val frameTypes = frames.flatMap { it.frameTypes }

    return state.copy(
        frames = frames,
        selectedFrameType = selectFrameType(currentFrameType = selectedFrameType, frameTypes = frameTypes),
        selectedStyleFilter = selectedStyleFilter
    )
}

/**
 * Reduces the state when the remove filters button is clicked.
 */
internal fun removeFiltersButtonClickedReducer(
    state: FramesState,
    currentFilteredFrames: List<Frame>,
    unfilteredFrames: Frame?
): FramesState {
    // Passing null for both filters rebuilds the frame list with no filtering applied.
    val frames = filterFrames(
        currentFilteredFrames,
        unfilteredFrames,
        null,
        null
    )
    val selectedFrameType = state.selectedFrameType
    val frameTypes = frames.flatMap { it.frameTypes }

    return state.copy(
        frames = frames,
        selectedFrameType = selectFrameType(currentFrameType = selectedFrameType, frameTypes = frameTypes),
        selectedColorFilter = null,
        selectedStyleFilter = null
    )
}

/**
 * Reduces the state when a navigation button of the info dialog is clicked.
 */
internal fun infoDialogNavigationButtonClickedReducer(
    state: FramesState,
    direction: Int
): FramesState {
    val frameTypes = state.frames.flatMap { it.frameTypes }
    // Without this early return, an empty list would reach modulo with a size of zero and then
    // index into nothing.
    if (frameTypes.isEmpty()) return state
    // indexOf gives -1 when the selected type is null or not visible, so a forward step of +1
    // lands on index 0, the first type.
    val index = frameTypes.indexOf(state.selectedFrameType) + direction
    // modulo wraps the index into the list: with three types, stepping forward from index 2 gives
    // 3, which is expected to become 0.
    val nextIndex = index.modulo(frameTypes.size)
    val nextFrameType = frameTypes[nextIndex]
    // Delegating keeps navigation identical to a normal selection and leaves showInfoDialog as it
    // was.
    return frameTypeSelectedReducer(
        state = state,
        action = FramesStore.Action.FrameTypeSelected(frameType = nextFrameType)
    )
}

/**
 * Reduces the state when the info dialog is dismissed.
 */
internal fun infoDialogDismissedReducer(
    state: FramesState
): FramesState {
    return state.copy(
        showInfoDialog = false
    )
}

private fun selectFrameType(currentFrameType: FrameType?, frameTypes: List<FrameType>): FrameType? {
    return when {
        // A null current type is never in the list, so it also falls back to the first type, or to
        // null if filtering left no types.
        currentFrameType !in frameTypes -> frameTypes.firstOrNull()
        else -> currentFrameType
    }
}
