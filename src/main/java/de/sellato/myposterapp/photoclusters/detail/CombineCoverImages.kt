/*
 * Bundles cover images and template info into one pair, which is the value type
 * CoverImageCollector receives.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

internal fun combineCoverImages(coverImages: List<PhotoClusterImage>, photobookTemplateInfo: PhotobookTemplateInfo) = Pair(coverImages, photobookTemplateInfo)
