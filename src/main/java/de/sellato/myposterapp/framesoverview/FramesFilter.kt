/*
 * Narrows a frame list to the frame types that match an optional frame, color and style, keeping
 * each frame's remaining types and dropping frames left with none.
 */
@file:JvmName("FramesStoreKt")

package de.sellato.myposterapp.framesoverview

import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameColor
import de.sellato.myposterapp.core.model.domain.FrameStyle
import de.sellato.myposterapp.core.model.domain.FrameType

fun List<Frame>.filterFrames(
    frame: Frame?,
    color: FrameColor? = null,
    style: FrameStyle? = null
) = map { it.copy(frameTypes = it.frameTypes.filterFrameTypes(frame, color, style)) }
    .filter { it.frameTypes.isNotEmpty() }

private fun List<FrameType>.filterFrameTypes(frame: Frame?, color: FrameColor?, style: FrameStyle?) =
    filter {
        // Each null criterion passes; a frame matches when its type string is a prefix of the
        // frame type's type.
        val isPartOfFrame = frame?.type?.let(it.type::startsWith) ?: true
        val hasColor = color?.let(it.colors::contains) ?: true
        val hasStyle = style?.let(it.styles::contains) ?: true

        isPartOfFrame && hasColor && hasStyle
    }
