/*
 * Holds the photobook configuration: defaults, photobooks, design groups, colors, fonts, cliparts,
 * backgrounds, production time, refinement flag and words. It is flattened to an Android Parcel
 * and rebuilt from one. writeToParcel and Creator.createFromParcel must mirror each other field by
 * field, in the same order. Nested records use their own writers and creators, lists go as an Int
 * count followed by the elements, and the boolean goes as a 0/1 int. A constructor field added
 * without matching write and read steps at the same position shifts every later read.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.CanvasData
import de.sellato.myposterapp.canvas.model.CanvasFontData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotobookData(
    override val defaults: PhotobookDefaults,
    val photobooks: List<Photobook>,
    @SerialName("designGroups") val templateInfos: List<PhotobookTemplateInfo>,
    @SerialName("colors") override val colorStrings: List<String>,
    override val fontPathPrefix: String,
    @SerialName("fonts") override val fontData: List<CanvasFontData>,
    override val cliparts: List<CanvasClipartInfo>,
    override val backgrounds: List<PhotobookBackgroundInfo>,
    val productionTime: Int,
    val isRefinementDisabled: Boolean,
    override val words: List<String> = emptyList(),
) : Parcelable, CanvasData {

    /**
     * first throws NoSuchElementException when no photobook has defaults.photobookId, and the
     * search is repeated on every access.
     */
    val defaultPhotobook: Photobook
        get() = photobooks.first { it.id == defaults.photobookId }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookData> = Creator()
    }

    class Creator : Parcelable.Creator<PhotobookData> {
        override fun createFromParcel(parcel: Parcel): PhotobookData {
            val defaults = PhotobookDefaults.CREATOR.createFromParcel(parcel)
            // The count is read first and sizes the list, so a count of 3 reads three Photobook
            // records; this matches the writes at 94 and 95.
            val photobooks = parcel.readInt().let { size ->
                ArrayList<Photobook>(size)
                    .apply { repeat(size) { add(Photobook.CREATOR.createFromParcel(parcel)) } }
            }
            // Each template is read with the creator returned by parcelableCreator, so that
            // creator must consume exactly what the template's writeToParcel wrote.
            val templateInfos = parcel.readInt().let { size ->
                ArrayList<PhotobookTemplateInfo>(size)
                    .apply { repeat(size) { add(parcelableCreator<PhotobookTemplateInfo>().createFromParcel(parcel)) } }
            }
            // createStringArrayList gives a nullable list, which is asserted non-null when the
            // object is built.
            val colorStrings = parcel.createStringArrayList()
            val fontPathPrefix = parcel.readString()
            // Fonts and cliparts are written with writeParcelable, so they are read back via the class loader
            val fontData = parcel.readInt().let { size ->
                ArrayList<CanvasFontData>(size)
                    .apply {
                        repeat(size) {
                            // readParcelable reads the class name that writeParcelable stored and
                            // then uses that class's creator; the !! throws if a null entry was
                            // written.
                            add(parcel.readParcelable<CanvasFontData>(PhotobookData::class.java.classLoader)!!)
                        }
                    }
            }
            val cliparts = parcel.readInt().let { size ->
                ArrayList<CanvasClipartInfo>(size)
                    .apply {
                        repeat(size) {
                            add(parcel.readParcelable<CanvasClipartInfo>(PhotobookData::class.java.classLoader)!!)
                        }
                    }
            }
            val backgrounds = parcel.readInt().let { size ->
                ArrayList<PhotobookBackgroundInfo>(size)
                    .apply { repeat(size) { add(PhotobookBackgroundInfo.CREATOR.createFromParcel(parcel)) } }
            }
            val productionTime = parcel.readInt()
            // Any nonzero int becomes true, mirroring the 1/0 written at 107.
            val isRefinementDisabled = parcel.readInt() != 0
            val words = parcel.createStringArrayList()

            // The !! assertions turn the nullable Parcel results into the non-null constructor
            // parameters, and they throw if the parcel held nulls.
            return PhotobookData(
                defaults,
                photobooks,
                templateInfos,
                colorStrings!!,
                fontPathPrefix!!,
                fontData,
                cliparts,
                backgrounds,
                productionTime,
                isRefinementDisabled,
                words!!
            )
        }

        /**
         * Returns a null-filled array of the requested size for Parcel's array reading.
         */
        override fun newArray(size: Int): Array<PhotobookData?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        defaults.writeToParcel(parcel, flags)
        parcel.writeInt(photobooks.size)
        photobooks.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(templateInfos.size)
        templateInfos.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(colorStrings)
        parcel.writeString(fontPathPrefix)
        parcel.writeInt(fontData.size)
        // The cast throws ClassCastException if an element does not implement Parcelable;
        // writeParcelable stores the class name so the read at 54 can find the creator.
        fontData.forEach { parcel.writeParcelable(it as Parcelable, flags) }
        parcel.writeInt(cliparts.size)
        cliparts.forEach { parcel.writeParcelable(it as Parcelable, flags) }
        parcel.writeInt(backgrounds.size)
        backgrounds.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(productionTime)
        parcel.writeInt(if (isRefinementDisabled) 1 else 0)
        parcel.writeStringList(words)
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
}
