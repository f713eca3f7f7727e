/*
 * Keeps the given frame type if the list contains it, otherwise takes the list's first entry, or
 * null if the list is empty.
 */
package de.sellato.myposterapp.framesoverview

import de.sellato.myposterapp.core.model.domain.FrameType

fun selectFrameType(frameType: FrameType, framesWithAwards: ArrayList<FrameType>) = if (framesWithAwards.contains(frameType)) frameType else framesWithAwards.firstOrNull()
