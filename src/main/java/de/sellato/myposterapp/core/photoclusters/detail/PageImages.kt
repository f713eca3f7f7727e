package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

/**
 * Keeps the input order. An empty displayedIds leaves only the rule about hidden images.
 */
fun filterPageImages(
    displayedIds: List<Long>,
    images: List<PhotoClusterImage>
): List<PhotoClusterImage> {
    // Hidden additional images and images whose id is in displayedIds are left out
    return images.filter {
        (it.additionalImagePrimaryId == null || it.isDisplayed) && !displayedIds.contains(it.id)
    }
}
