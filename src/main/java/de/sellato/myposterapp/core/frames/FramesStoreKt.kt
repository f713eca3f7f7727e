/*
 * Holds the frame filtering used by FramesStore; JvmName sets the class name that Java callers see
 * for these top-level functions.
 */
@file:JvmName("FramesStoreKt")

package de.sellato.myposterapp.core.frames

import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameColor
import de.sellato.myposterapp.core.type.domain.FrameStyle

// Keeps only frame types matching every given filter and drops frames left without any.
fun filterFrames(
    frames: List<Frame>,
    frame: Frame?,
    color: FrameColor?,
    style: FrameStyle?
): List<Frame> {
    // Each frame is rebuilt with copy, keeping the frames in their input order.
    return frames.map { it ->
        val frameTypes = it.frameTypes.filter {
            // A prefix match, so a filter type "AB" keeps types "AB" and "AB2". A null filter or
            // null type matches all.
            val frameTypeFilterMatches = frame?.type?.let { type -> it.type.startsWith(type) } ?: true
            val colorFilterMatches = color?.let { filterColor -> it.colors.any { it == filterColor } } ?: true
            // A null filter counts as a match, so calling with all three filters null keeps every
            // frame type.
            val styleFilterMatches = style?.let { filterStyle -> it.styles.any { it == filterStyle } } ?: true
            frameTypeFilterMatches && colorFilterMatches && styleFilterMatches
        }

        it.copy(frameTypes = frameTypes)
    }.filter { it.frameTypes.isNotEmpty() }
}
