/*
 * Holds a calendar product configuration as an immutable value that the canvas editor works on
 * through CanvasConfiguration. It is serialized with kotlinx.serialization and parceled by hand.
 * Edits never change the instance: setPageCanvas and set return copies with some pages or unused
 * images replaced. Year, used images, used photos and product size are recomputed from the pages
 * on every access. writeToParcel and Creator must handle fields in the same order.
 */
package de.sellato.myposterapp.calendar.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasProductSize
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.SingleCanvasProductSize
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image

import java.util.Date

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarConfiguration(
    val id: Long,
    @SerialName("internalId")
        val _internalId: Long?,
    val version: String,
    override val uuid: String,
    @Serializable(DateSerializer::class) val dateStarted: Date,
    val name: String,
    val platformTracking: String,
    val startMonth: Int,
    val paper: CalendarPaper,
    val mounting: CalendarMounting,
    val accessoryTypes: List<String>,
    val designId: Long,
    val amount: Int,
    val product: CalendarProduct,
    override val assets: CalendarAssets,
    override val pages: List<CalendarConfigurationPage>,
    override val unusedImages: List<Image> = listOf(),
) :
    CanvasConfiguration<CalendarConfiguration, CalendarConfigurationPage>, Parcelable {
    /**
     * Falls back to uuid when no numeric id exists; for example, a null _internalId gives the
     * uuid, while 42 gives "42".
     */
    val internalId: String
        get() = _internalId?.toString() ?: uuid

    override fun getPageCanvas(position: Int): ConfigurationCanvas? = pages.getOrNull(position)?.canvas

    /**
     * An out-of-range position throws IndexOutOfBoundsException, while getPageCanvas returns null
     * in that case. The list is copied, one page is swapped for a version with the new canvas, and
     * the result is routed through set.
     */
    override fun setPageCanvas(position: Int, canvas: ConfigurationCanvas): CalendarConfiguration {
        val updatedPages = pages.toMutableList()
        val updatedPage = updatedPages[position].set(canvas)
        updatedPages[position] = updatedPage
        return set(updatedPages)
    }

    override val isRefinable: Boolean get() = paper.isRefinementAvailable

    override fun set(
        pages: List<CanvasPage<CalendarConfigurationPage>>?,
        unusedImages: List<Image>?
    ): CalendarConfiguration {
        // A null argument keeps the current list; otherwise each CanvasPage is unwrapped through
        // self back to a CalendarConfigurationPage.
        val updatedPages = pages?.map { it.self } ?: this.pages
        return copy(pages = updatedPages, unusedImages = unusedImages ?: this.unusedImages)
    }

    override val themeId: Long
        get() = designId

    override val self: CalendarConfiguration
        get() = this

    override val hasRefinement: Boolean
        get() {
            // Only the first page's canvas is checked; first() throws NoSuchElementException when
            // pages is empty.
            return (pages.first() as CanvasPage<CalendarConfigurationPage>).canvas.hasRefinement
        }

    override val productSize: CanvasProductSize
        get() = SingleCanvasProductSize(SizeF(product.width, product.height))

    /**
     * Reads the second page (index 1), so there must be at least two pages; a null year there
     * makes checkNotNull throw IllegalStateException with this message.
     */
    val year: Int
        get() =
            checkNotNull(pages[1].year?.toInt()) {
                "The pages of a CalendarConfiguration must contain a year for the calendar."
            }

    /**
     * distinctBy keeps the first image for each uploadId in page-then-slot order, so a photo
     * placed in two slots is listed once.
     */
    override val usedImages: List<Image>
        get() = pages.flatMap { page -> page.canvas.slots.mapNotNull { it.photo } }
            .map { it.image }
            .distinctBy { it.uploadId }

    val usedPhotos: List<Photo>
        get() = pages.flatMap { page -> page.canvas.slots.mapNotNull { it.photo } }
            .distinctBy { it.image.uploadId }

    /**
     * The two lists are concatenated without deduplication, so an image present in both appears
     * twice.
     */
    val images: List<Image>
        get() = usedImages + unusedImages

    /**
     * Field order is the wire format for Creator.createFromParcel. The nullable internal id is a
     * 0/1 flag followed by the long only when present, and each list is written as its size
     * followed by its items.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        _internalId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeString(version)
        parcel.writeString(uuid)
        parcel.writeSerializable(dateStarted)
        parcel.writeString(name)
        parcel.writeString(platformTracking)
        parcel.writeInt(startMonth)
        paper.writeToParcel(parcel, flags)
        mounting.writeToParcel(parcel, flags)
        parcel.writeStringList(accessoryTypes)
        parcel.writeLong(designId)
        parcel.writeInt(amount)
        product.writeToParcel(parcel, flags)
        assets.writeToParcel(parcel, flags)
        parcel.writeInt(pages.size)
        pages.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(unusedImages.size)
        unusedImages.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0

    /**
     * year is recomputed for the argument and again for each page, repeating its check each time;
     * a missing refinementType becomes RefinementType.OHNE.
     */
    fun toComposition(): CalendarComposition {
        return CalendarComposition(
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
            refinementType ?: RefinementType.OHNE,
            accessoryTypes,
            designId,
            amount,
            pages.map { it.toPage(year) },
        )
    }

    class Creator : Parcelable.Creator<CalendarConfiguration> {
        /**
         * Reads in the exact order writeToParcel wrote. A flag of 0 means no internal id, and each
         * !! throws NullPointerException on a null string or list.
         */
        override fun createFromParcel(parcel: Parcel): CalendarConfiguration {
            return CalendarConfiguration(
                parcel.readLong(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcelableCreator<CalendarPaper>().createFromParcel(parcel),
                parcelableCreator<CalendarMounting>().createFromParcel(parcel),
                parcel.createStringArrayList()!!,
                parcel.readLong(),
                parcel.readInt(),
                CalendarProduct.CREATOR.createFromParcel(parcel),
                CalendarAssets.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) {
                    // Reads one page per count read just before, matching the size prefix written
                    // by writeToParcel.
                    parcelableCreator<CalendarConfigurationPage>().createFromParcel(parcel)
                },
                List(parcel.readInt()) {
                    // This class's class loader is used to resolve the parceled Image instances.
                    parcel.readParcelable<Image>(CalendarConfiguration::class.java.classLoader)!!
                },
            )
        }

        override fun newArray(size: Int): Array<CalendarConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarConfiguration> = Creator()
    }
}
