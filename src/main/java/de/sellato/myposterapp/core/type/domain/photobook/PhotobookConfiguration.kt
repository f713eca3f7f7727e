/*
 * Models a photobook being edited, as read from JSON by Gson. It recomputes image lists, page
 * counts, limits and prices from its pages each time they are read. Page edits return copies, and
 * toComposition converts the whole thing to a PhotobookComposition.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.util.photobook.calculatePageCount
import de.sellato.myposterapp.core.util.photobook.calculatePhotobookPrice
import java.util.Date

data class PhotobookConfiguration(
    @SerializedName("id") val id: Int,
    @SerializedName("internalId") private val _internalId: Int?,
    @SerializedName("version") private val version: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("dateStarted") val dateStarted: Date,
    @SerializedName("name") private val name: String,
    @SerializedName("platformTracking") private val platformTracking: String?,
    @SerializedName("wasRocketModeUsed") private val wasRocketModeUsed: Boolean?,
    @SerializedName("photobook") val photobook: Photobook,
    @SerializedName("pages") val pages: List<PhotobookConfigurationPage>,
    @SerializedName("selectedTemplateInfo") val selectedTemplateInfo: PhotobookTemplateInfo,
    @SerializedName("template") val template: PhotobookTemplate,
    @SerializedName("productionTime") val productionTime: Int,
    @SerializedName("unusedImages") val unusedImages: List<Image> = emptyList()
) {
    /**
     * Falls back to id when _internalId is null; for example, null and 42 yield 42.
     */
    val internalId get() = _internalId ?: id
    /**
     * Uses the internal id as text when present, otherwise uuid; id is never part of the key.
     */
    val thumbnailKey get() = _internalId?.toString() ?: uuid

    /**
     * Lists used images first, then unused ones; duplicates are kept.
     */
    val images get() = usedImages + unusedImages
    /**
     * Walks pages, then slots, in order and skips empty slots; pages with slots [photo, empty] and
     * [photo] give two images.
     */
    val usedImages
        get() = pages.flatMap { page -> page.canvas.slots.mapNotNull { slot -> slot.photo } }
            .map { photo: Photo -> photo.image }

    val pageCount get() = calculatePageCount(pages.size, photobook.hasSinglePages)

    /**
     * Is true when the count is at or below the minimum; hasMaxPageCount is true when it is at or
     * above the maximum.
     */
    val hasMinPageCount get() = pageCount <= photobook.pageCountMin
    val hasMaxPageCount get() = pageCount >= photobook.pageCountMax
    val photoCount get() = pages.sumBy { page -> page.canvas.photoCount }

    val priceCurrent get() = calculatePhotobookPrice(photobook, pageCount)
    val priceOriginal get() = calculatePhotobookPrice(photobook, pageCount, true)

    fun setPages(pages: List<PhotobookConfigurationPage>) = copy(pages = pages)
    /**
     * The mutator edits a fresh copy of the list, so this instance's pages stay unchanged.
     */
    fun mutatePages(mutator: (MutableList<PhotobookConfigurationPage>) -> Unit) =
        copy(pages = pages.toMutableList().apply { mutator(this) })

    /**
     * Converts each page with the selected template id and drops internal id, template, production
     * time and unused images.
     */
    fun toComposition() = PhotobookComposition(
        id,
        version,
        uuid,
        dateStarted,
        name,
        platformTracking,
        wasRocketModeUsed,
        photobook.info,
        pages.map { page -> page.toPage(selectedTemplateInfo.id) }
    )
}
