/*
 * Models a calendar order as an immutable configuration of month pages that can be saved as JSON
 * or passed through an Android Parcel. Through the canvas-configuration contract, callers read a
 * page's canvas by position and get back changed copies, never mutated instances. The photos,
 * images and year in use are worked out from the pages on each read. toComposition flattens the
 * configuration into a CalendarComposition, and writeToParcel and CREATOR must handle the fields
 * in exactly the same order.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.RefinementType
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The JSON keys internalId and year fill the nullable underscore fields, and the public internalId
 * and year getters below add the fallbacks.
 */
@Serializable
data class CalendarConfiguration(
    val id: Int,
    @SerialName("internalId") val _internalId: Int?,
    val version: String,
    override val uuid: String,
    @Serializable(with = DateSerializer::class) val dateStarted: Date,
    val name: String,
    val platformTracking: String,
    @SerialName("year") val _year: Int?,
    val startMonth: Int,
    val paper: CalendarPaper,
    val mounting: CalendarMounting,
    val refinementType: RefinementType?,
    val accessoryTypes: List<String>,
    val designId: Int,
    val amount: Int,
    val product: CalendarProduct,
    val assets: CalendarAssets,
    override val pages: List<CalendarConfigurationPage>,
    override val unusedImages: List<Image> = listOf(),
    val initialPages: List<CalendarConfigurationPage>? = null,
    val selectedLayouts: Map<Int, Int?>? = null
) : CanvasConfiguration, Parcelable {
    /**
     * Gives the numeric id as text when there is one, otherwise the uuid; for example, an
     * _internalId of 42 gives "42", and null gives the uuid.
     */
    val internalId: String
        get() = _internalId?.toString() ?: uuid

    // Falls back to the stored year when the second page has none
    val year: Int
        get() = pages[1].year ?: _year!!

    override val self: Any
        get() = this

    /**
     * Built from usedPhotos, so an image placed in several slots is listed once, keeping its first
     * occurrence.
     */
    override val usedImages: ArrayList<Image>
        get() = ArrayList(usedPhotos.map { it.image }.distinctBy { it.uploadId })

    /**
     * Goes through every page's slots in page order, skips empty slots and keeps the first photo
     * for each image uploadId, building a new list on every read.
     */
    val usedPhotos: ArrayList<Photo>
        get() = pages
            .map { page -> page.canvas.slots.mapNotNull { it.photo } }
            .flatten()
            .distinctBy { it.image.uploadId }
            .toCollection(ArrayList())

    /**
     * Each position maps to one page, the one with the same index.
     */
    override fun pagePositionToPageNumbers(position: Int) = listOf(position)

    /**
     * Returns null instead of throwing when the position is outside the page list.
     */
    override fun getPageCanvas(position: Int): ConfigurationCanvas? = this.pages.getOrNull(position)?.canvas

    /**
     * A null argument keeps the current value; each given page must return a
     * CalendarConfigurationPage from self, or the cast throws.
     */
    override fun set(pages: List<CanvasPage>?, unusedImages: List<Image>?): CalendarConfiguration {
        return this.copy(
            pages = pages?.map { it.self as CalendarConfigurationPage } ?: this.pages,
            unusedImages = unusedImages ?: this.unusedImages
        )
    }

    override fun setPageCanvas(position: Int, canvas: ConfigurationCanvas): CalendarConfiguration {
        // Replaces only the canvas of the page at position, keeping its other fields; an invalid
        // position throws IndexOutOfBoundsException.
        return this.copy(pages = this.pages.toMutableList().apply { set(position, get(position).copy(canvas = canvas)) })
    }

    /**
     * Reads the year getter, so there must be at least two pages, and if the second page has no
     * year, _year must be non-null; otherwise this throws.
     */
    fun toComposition() = CalendarComposition(
        id,
        version,
        uuid,
        dateStarted,
        name,
        platformTracking,
        year,
        startMonth,
        paper.type,
        mounting.type,
        refinementType,
        accessoryTypes,
        designId,
        amount,
        pages.map {
            // A page without its own year takes the configuration year, and missing refinement or
            // mask sources become empty strings.
            CalendarPage(
                it.id,
                it.year ?: year,
                it.month,
                it.calendarWithoutRefinementSrc,
                it.calendarWithRefinementSrc ?: "",
                it.calendarMaskSrc ?: "",
                it.canvas.toCanvas()
            )
        }
    )

    override fun describeContents() = 0

    /**
     * The field order here is the wire format that createFromParcel reads back, so adding or
     * moving a field needs the same change in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // Each nullable value is written as a 0 marker for null, or as 1 followed by the value.
        if (_internalId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(_internalId)
        }
        out.writeString(version)
        out.writeString(uuid)
        out.writeSerializable(dateStarted)
        out.writeString(name)
        out.writeString(platformTracking)
        if (_year == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(_year)
        }
        out.writeInt(startMonth)
        paper.writeToParcel(out, flags)
        mounting.writeToParcel(out, flags)
        if (refinementType == null) out.writeInt(0) else {
            out.writeInt(1)
            // The enum is stored by name and read back with valueOf, so renaming a constant makes
            // older parcels fail to read.
            out.writeString(refinementType.name)
        }
        out.writeStringList(accessoryTypes)
        out.writeInt(designId)
        out.writeInt(amount)
        product.writeToParcel(out, flags)
        assets.writeToParcel(out, flags)
        // The count comes first so the reader knows how many pages to read.
        out.writeInt(pages.size)
        pages.forEach { it.writeToParcel(out, flags) }
        out.writeInt(unusedImages.size)
        unusedImages.forEach { it.writeToParcel(out, flags) }
        if (initialPages == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(initialPages.size)
            initialPages.forEach { it.writeToParcel(out, flags) }
        }
        // The map is written as a count and then, for each entry, the key, a null marker and the
        // value if present; for example, {3 to null} writes 1, 1, 3, 0.
        if (selectedLayouts == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(selectedLayouts.size)
            selectedLayouts.forEach {
                out.writeInt(it.key)
                if (it.value == null) out.writeInt(0) else {
                    out.writeInt(1)
                    out.writeInt(it.value!!)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarConfiguration> = object : Parcelable.Creator<CalendarConfiguration> {
            override fun createFromParcel(parcel: Parcel): CalendarConfiguration {
                // Kotlin evaluates named arguments in the order they are written here, so this
                // list must keep the order of writeToParcel.
                return CalendarConfiguration(
                    id = parcel.readInt(),
                    _internalId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    version = parcel.readString()!!,
                    uuid = parcel.readString()!!,
                    dateStarted = parcel.readSerializable()!! as Date,
                    name = parcel.readString()!!,
                    platformTracking = parcel.readString()!!,
                    _year = if (parcel.readInt() == 0) null else parcel.readInt(),
                    startMonth = parcel.readInt(),
                    paper = CalendarPaper.CREATOR.createFromParcel(parcel),
                    mounting = CalendarMounting.CREATOR.createFromParcel(parcel),
                    refinementType = if (parcel.readInt() == 0) null else RefinementType.valueOf(parcel.readString()!!),
                    accessoryTypes = parcel.createStringArrayList() as MutableList<String>,
                    designId = parcel.readInt(),
                    amount = parcel.readInt(),
                    product = CalendarProduct.CREATOR.createFromParcel(parcel),
                    assets = CalendarAssets.CREATOR.createFromParcel(parcel),
                    pages = (1..parcel.readInt()).map { parcelableCreator<CalendarConfigurationPage>().createFromParcel(parcel) },
                    unusedImages = (1..parcel.readInt()).map { parcelableCreator<Image>().createFromParcel(parcel) },
                    initialPages = if (parcel.readInt() == 0) null else (1..parcel.readInt()).map { parcelableCreator<CalendarConfigurationPage>().createFromParcel(parcel) },
                    selectedLayouts = if (parcel.readInt() == 0) null else
                        (1..parcel.readInt()).map { parcel.readInt() to if (parcel.readInt() == 0) null else parcel.readInt() }.toMap()
                )
            }

            // Returns an array of the requested size, filled with nulls.
            override fun newArray(size: Int): Array<CalendarConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
