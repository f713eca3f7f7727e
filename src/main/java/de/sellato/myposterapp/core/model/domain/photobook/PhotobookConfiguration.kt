/*
 * Holds a photobook project while it is being edited: the chosen product, template, pages with
 * their canvases, and unplaced images. It derives the page count, photo count and price from
 * these. Edits go through copy-based setters (set, setPages, mutatePages, setPageCanvas), so each
 * change returns a new configuration and leaves this one unchanged. toComposition flattens the
 * editing state into a PhotobookComposition. Besides kotlinx serialization, the class is parceled
 * by hand, so writeToParcel and CREATOR must handle the fields in exactly the same order.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.util.calculatePageCount
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class PhotobookConfiguration(
    val id: Int,
    @SerialName("internalId") val _internalId: Int?,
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
    override val unusedImages: List<Image> = listOf()
) : CanvasConfiguration, Parcelable {
    /**
     * Convenience constructor that fixes version to "1", platformTracking to "a" and unusedImages
     * to an empty list.
     */
    constructor(
        id: Int,
        internalId: Int?,
        uuid: String,
        dateStarted: Date,
        name: String,
        wasRocketModeUsed: Boolean?,
        photobook: Photobook,
        pages: List<PhotobookConfigurationPage>,
        selectedTemplateInfo: PhotobookTemplateInfo,
        template: PhotobookTemplate,
        productionTime: Int
    ) : this(
        id,
        internalId,
        "1",
        uuid,
        dateStarted,
        name,
        "a",
        wasRocketModeUsed,
        photobook,
        pages,
        selectedTemplateInfo,
        template,
        productionTime,
        listOf()
    )

    /**
     * Derived from the number of page entries and whether the product uses single pages.
     */
    val pageCount get() = calculatePageCount(pages.count(), photobook.hasSinglePages)
    val photoCount get() = pages.fold(0) { acc, page -> acc + page.canvas.photoCount }
    /**
     * Adds one step price for each whole page step beyond the minimum; e.g. pageCountMin 24,
     * pageCountStep 2 and pageCount 30 give (30 - 24) / 2 = 3 steps on top of the base price.
     */
    val priceCurrent
        get() =
            photobook.priceCurrent +
                    (pageCount - photobook.pageCountMin) / photobook.pageCountStep * photobook.pricePageCountStepCurrent

    /**
     * Maps a position in the page list to printed page numbers, with position 0 always giving [0].
     * With single pages, position 1 gives [1], the last position gives one page and position 3
     * gives [4, 5]. Otherwise position 3 gives the spread [5, 6].
     */
    override fun pagePositionToPageNumbers(position: Int) = when {
        position == 0 -> listOf(0)
        photobook.hasSinglePages -> when (position) {
            1 -> listOf(1)
            pages.lastIndex -> listOf((position - 1) * 2)
            else -> listOf((position - 1) * 2, position * 2 - 1)
        }
        else -> listOf(position * 2 - 1, position * 2)
    }

    override val usedImages get() = usedPhotos.map { it.image }
    /**
     * Skips empty slots and keeps only the first photo per uploadId, so an image placed twice
     * appears once here and in usedImages.
     */
    val usedPhotos get() = pages.flatMap { it.canvas.slots.mapNotNull { slot -> slot.photo } }.distinctBy { it.image.uploadId }

    /**
     * A null argument keeps the current value; each incoming page is cast through self, so a page
     * of another configuration type throws ClassCastException.
     */
    override fun set(pages: List<CanvasPage>?, unusedImages: List<Image>?) = copy(
        pages = pages?.map { it.self as PhotobookConfigurationPage } ?: this.pages,
        unusedImages = unusedImages ?: this.unusedImages
    )

    fun setPages(pages: List<PhotobookConfigurationPage>) = copy(pages = pages)
    /**
     * The lambda edits a mutable copy of the list, so this configuration's pages are never changed
     * in place.
     */
    fun mutatePages(mutate: (MutableList<PhotobookConfigurationPage>) -> Unit) =
        setPages(pages.toMutableList().apply(mutate))

    /**
     * Returns null instead of throwing when the index is out of range.
     */
    override fun getPageCanvas(index: Int) = pages.getOrNull(index)?.canvas

    fun toComposition(): PhotobookComposition {
        val info = PhotobookInfo(
            photobook.printing,
            photobook.cover,
            photobook.binding,
            photobook.paper,
            photobook.format,
            photobook.orientation
        )

        val templateId = selectedTemplateInfo.id
        // Every page is stamped with the same selected template id, whatever template each page
        // was built from.
        val pages = pages.map { PhotobookPage(it.id, it.type, templateId, it.canvas.toCanvas()) }

        return PhotobookComposition(
            id,
            version,
            uuid,
            dateStarted,
            name,
            platformTracking,
            wasRocketModeUsed,
            info,
            pages
        )
    }

    override val self get() = this
    /**
     * Unlike getPageCanvas, an out-of-range index throws here.
     */
    override fun setPageCanvas(index: Int, canvas: ConfigurationCanvas) =
        mutatePages { it[index] = it[index].copy(canvas = canvas) }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)

        // Nullable values are written as a 0/1 presence flag, followed by the value only when
        // present; createFromParcel reads the flag first.
        if (_internalId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(_internalId)
        }

        parcel.writeString(version)
        parcel.writeString(uuid)
        parcel.writeSerializable(dateStarted)
        parcel.writeString(name)
        parcel.writeString(platformTracking)

        if (wasRocketModeUsed == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (wasRocketModeUsed) 1 else 0)
        }

        photobook.writeToParcel(parcel, flags)
        // Lists are written as a count followed by each element, which createFromParcel reads back
        // with repeat.
        parcel.writeInt(pages.count())
        pages.forEach { it.writeToParcel(parcel, flags) }
        selectedTemplateInfo.writeToParcel(parcel, flags)
        template.writeToParcel(parcel, flags)
        parcel.writeInt(productionTime)
        parcel.writeInt(unusedImages.count())
        unusedImages.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookConfiguration> {
            override fun createFromParcel(parcel: Parcel): PhotobookConfiguration {
                val id = parcel.readInt()

                // Any nonzero flag counts as present, and the next int is then taken as the value.
                val internalId = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }

                // The non-null string fields use !!, so a parcel holding null there throws
                // NullPointerException.
                val oldVersion = parcel.readString()!!
                val uuid = parcel.readString()!!
                val dateStarted = parcel.readSerializable() as Date
                val name = parcel.readString()!!
                val platformTracking = parcel.readString()

                val wasRocketModeUsed = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }

                // Nested objects must be read in the same order they were written: photobook,
                // pages, template info, template.
                val photobook = Photobook.CREATOR.createFromParcel(parcel)

                val pages = arrayListOf<PhotobookConfigurationPage>().also { list ->
                    repeat(parcel.readInt()) { list.add(PhotobookConfigurationPage.CREATOR.createFromParcel(parcel)) }
                }

                val selectedTemplateInfo = PhotobookTemplateInfo.CREATOR.createFromParcel(parcel)
                val template = PhotobookTemplate.CREATOR.createFromParcel(parcel)
                val productionTime = parcel.readInt()

                val unusedImages = arrayListOf<Image>().also { list ->
                    repeat(parcel.readInt()) { list.add(parcelableCreator<Image>().createFromParcel(parcel)) }
                }

                return PhotobookConfiguration(
                    id,
                    internalId,
                    oldVersion,
                    uuid,
                    dateStarted,
                    name,
                    platformTracking,
                    wasRocketModeUsed,
                    photobook,
                    pages,
                    selectedTemplateInfo,
                    template,
                    productionTime,
                    unusedImages
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PhotobookConfiguration>(size)
        }
    }
}
