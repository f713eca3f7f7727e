/*
 * Decides whether two overview list items represent the same entry. Headers match by frame type,
 * frame-type items match by their type, and any two filter settings items always match.
 */
package de.sellato.myposterapp.core.frames

import de.sellato.myposterapp.core.frames.FramesOverviewAdapter.Item

/**
 * Returns `true` if [frameA] and [frameB] are the same.
 */
internal fun areItemsIdentical(frameA: Item, frameB: Item): Boolean {
    // Comparing classes first is what makes the casts of frameB below safe, and items of different
    // kinds never match.
    return if (frameA::class == frameB::class) {
        when (frameA) {
            is Item.Header -> frameA.frame.type == (frameB as Item.Header).frame.type
            is Item.FilterSettings -> true
            else -> (frameA as Item.FrameType).frameType.type == (frameB as Item.FrameType).frameType.type
        }
    } else {
        false
    }
}
