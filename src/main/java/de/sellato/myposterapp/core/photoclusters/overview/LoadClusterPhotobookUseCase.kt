/*
 * Holds the helper and photo limit shared by the cluster photobook steps, and selects candidate
 * template ids by orientation.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper

class LoadClusterPhotobookUseCase(
    val createPhotobookHelper: CreatePhotobookHelper,
    val maxPhotosCount: Int
)

/**
 * Keeps the order of templateInfos, so the first five entries with the default orientation win. No
 * match yields an empty list.
 */
fun getClusterTemplateIds(photobookData: PhotobookData): List<Int> {
    return photobookData.templateInfos
        .filter { it.orientation == photobookData.defaultPhotobook.orientation }
        .take(5)
        .map { it.id }
}
