/*
 * Holds the frames screen's state as an immutable value; the reducers derive each new state with
 * copy, replacing the visible frames, the selection, the optional filters or the dialog flag.
 */
package de.sellato.myposterapp.core.frames

import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameColor
import de.sellato.myposterapp.core.type.domain.FrameStyle
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption

/**
 * A null color or style filter means that filter is off, and selectedFrameType can be null, as
 * when filtering leaves no frame types visible.
 */
data class FramesState(
    val frames: List<Frame>,
    val colorFilters: List<FrameColor>,
    val styleFilters: List<FrameStyle>,
    val selectedMaterial: Material,
    val selectedOption: MaterialOption,
    val selectedFrameType: FrameType?,
    val selectedColorFilter: FrameColor? = null,
    val selectedStyleFilter: FrameStyle? = null,
    val showInfoDialog: Boolean = false
)
