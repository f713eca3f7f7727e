/*
 * Holds a photobook order as an immutable configuration and derives page counts, photo lists and
 * product size from its pages. Every edit goes through set or copy and returns a new instance, so
 * callers must keep the returned value. Refinement is read and written only on the first page, so
 * those members expect a non-empty page list. toComposition turns the configuration into a
 * PhotobookComposition, tagging each page with the selected template's id.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasAssets
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasProductSize
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.photobook.model.util.calculatePageCount
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
@Parcelize
data class PhotobookConfiguration(
        val id: Long,
        @SerialName("internalId") val _internalId: Long?,
        val version: String,
        override val uuid: String,
        @Serializable(with = DateSerializer::class) val dateStarted: Date,
        val name: String,
        val platformTracking: String?,
        val wasRocketModeUsed: Boolean?,
        val photobook: Photobook,
        override val pages: List<PhotobookConfigurationPage>,
        val selectedTemplateInfo: PhotobookTemplateInfo,
        val template: PhotobookTemplate,
        val productionTime: Int,
        override val unusedImages: List<Image> = emptyList()
) : CanvasConfiguration<PhotobookConfiguration, PhotobookConfigurationPage>, Parcelable {
    override val assets: CanvasAssets get() = template.assets
    /**
     * Only the first page's elements are checked, and first() throws on an empty page list.
     */
    override val hasRefinedElements: Boolean get() = pages.first().canvas.elements.any { it.style.hasRefinement == true }

    override val self: PhotobookConfiguration get() = this

    /**
     * Falls back to id when no internal id was serialized; for example, a null _internalId with id
     * 7 yields 7.
     */
    val internalId: Long get() = _internalId ?: id

    /**
     * A null argument keeps the current value. Pages are unwrapped through self so the stored list
     * stays typed as PhotobookConfigurationPage.
     */
    override fun set(pages: List<CanvasPage<PhotobookConfigurationPage>>?, unusedImages: List<Image>?): PhotobookConfiguration =
            copy(
                    pages = pages?.map { it.self } ?: this.pages,
                    unusedImages = unusedImages ?: this.unusedImages
            )

    /**
     * Passes no unusedImages, so set keeps the current ones.
     */
    fun setPages(pages: List<PhotobookConfigurationPage>): PhotobookConfiguration = set(pages)
    override fun getPageCanvas(index: Int): ConfigurationCanvas? = pages.getOrNull(index)?.canvas

    val pageCount: Int get() = calculatePageCount(pages.size, photobook.hasSinglePages)
    /**
     * True at or below the minimum; for example, a pageCount of 24 with a pageCountMin of 24 gives
     * true.
     */
    val hasMinPageCount: Boolean get() = pageCount <= photobook.pageCountMin
    val hasMaxPageCount: Boolean get() = pageCount >= photobook.pageCountMax
    override val productSize: CanvasProductSize get() = PhotobookProductSize(photobook, pageCount)
    val photoCount: Int get() = pages.sumOf { it.canvas.photoCount }
    /**
     * Distinct by upload id, keeping the first occurrence in page order, so an upload placed in
     * two slots appears once.
     */
    val usedPhotos: List<Photo> get() = pages.flatMap { page -> page.canvas.slots.mapNotNull { it.photo } }.distinctBy { it.image.uploadId }
    override val usedImages: List<Image> get() = usedPhotos.map { it.image }
    /**
     * Plain concatenation, so an image present in both lists is not merged.
     */
    val images: List<Image> get() = usedImages + unusedImages
    override val themeId: Long get() = template.id

    override val isRefinable: Boolean
        get() = false
    override val hasRefinement: Boolean get() = pages.first().canvas.hasRefinement

    override fun setRefinementType(refinementType: RefinementType, skipRefinement: Boolean): CanvasConfiguration<PhotobookConfiguration, PhotobookConfigurationPage> {
        val pages = pages.toMutableList()
        // Refinement is stored on the first page only, and an empty page list throws here.
        pages[0] = pages[0].set(pages[0].canvas.setRefinementType(refinementType, skipRefinement))
        return setPages(pages)
    }

    override fun setPageCanvas(index: Int, canvas: ConfigurationCanvas): PhotobookConfiguration {
        val value = pages.toMutableList()
        // An index outside the page list throws instead of appending a page.
        value[index] = value[index].set(canvas)
        return set(value)
    }

    val photobookRefinement: PhotobookRefinement? get() {
        // Returns null when refinementType is null or when no refinement of the photobook has that
        // type.
        val refinementType = refinementType ?: return null
        return photobook.refinements.find { it.type == refinementType }
    }

    val thumbnailKey: String
        get() = _internalId?.toString() ?: uuid

    /**
     * Each page is converted with the selected template's id, and photobook is reduced to its
     * info.
     */
    fun toComposition(): PhotobookComposition =
            PhotobookComposition(
                    id = id,
                    version = version,
                    uuid = uuid,
                    dateStarted = dateStarted,
                    name = name,
                    platformTracking = platformTracking,
                    wasRocketModeUsed = wasRocketModeUsed,
                    photobook = photobook.info,
                    pages = pages.map { it.toPage(selectedTemplateInfo.id) }
            )
}
