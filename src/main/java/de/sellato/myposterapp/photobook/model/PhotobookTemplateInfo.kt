/*
 * Carries a photobook template's identity, orientation siblings, category, cover slot options and
 * preview image sources through serialization and parceling, and derives a default cover image
 * count from its slot options.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class PhotobookTemplateInfo(
    val id: Long,
    val version: String,
    val name: String,
    val orientation: PhotobookOrientation,
    val siblingIds: Map<PhotobookOrientation, Long>,
    val category: String,
    val coverSlotCounts: List<Int>,
    val previewImagesSrc: List<String>
) : Parcelable {

    companion object {
        private const val MIN_DEFAULT_COVER_SLOT_COUNT = 3
    }

    // Picks the first cover slot count closest to MIN_DEFAULT_COVER_SLOT_COUNT
    fun calculateDefaultCoverImagesCount(): Int {
        return coverSlotCounts.reduceOrNull { acc, i ->
            if (Math.abs(acc - MIN_DEFAULT_COVER_SLOT_COUNT) > Math.abs(i - MIN_DEFAULT_COVER_SLOT_COUNT)) {
                i
            } else {
                acc
            }
        } ?: coverSlotCounts.first()
    }
}
