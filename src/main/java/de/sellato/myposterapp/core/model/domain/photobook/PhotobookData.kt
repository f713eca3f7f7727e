/*
 * Holds the photobook catalogue. It is decoded from JSON with kotlinx.serialization and passed
 * between Android components as a Parcelable. writeToParcel writes the nested defaults first, then
 * each list as its size followed by its entries, then the colour strings, the font path prefix and
 * the production time. CREATOR.createFromParcel reads the same fields back in that exact order, so
 * the two methods must always change together. The colours and the default photobook are worked
 * out again on each access rather than stored.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasFontData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookData(
    val defaults: PhotobookDefaults,
    val photobooks: List<Photobook>,
    @SerialName("designGroups") val templateInfos: List<PhotobookTemplateInfo>,
    @SerialName("colors") private val colorStrings: List<String>,
    private val fontPathPrefix: String,
    @SerialName("fonts") val fontData: List<CanvasFontData>,
    val cliparts: List<CanvasClipartInfo>,
    val backgrounds: List<PhotobookBackgroundInfo>,
    val productionTime: Int,
) : Parcelable {
    /**
     * Builds a new list on every access by converting each hex string with ColorHelpers.hexToInt,
     * so changes to the returned list never reach colorStrings.
     */
    val colors: ArrayList<Int> get() = ArrayList(colorStrings.map { ColorHelpers.hexToInt(it) })
    /**
     * Takes the first photobook whose id equals defaults.photobookId; first throws
     * NoSuchElementException when no entry matches, and with duplicate ids the earlier entry wins.
     */
    val defaultPhotobook: Photobook get() = photobooks.first { it.id == defaults.photobookId }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        defaults.writeToParcel(dest, flags)
        writeInt(photobooks.size)
        photobooks.forEach { it.writeToParcel(dest, flags) }
        writeInt(templateInfos.size)
        templateInfos.forEach { it.writeToParcel(dest, flags) }
        writeStringList(colorStrings)
        writeString(fontPathPrefix)
        writeInt(fontData.size)
        fontData.forEach { it.writeToParcel(dest, flags) }
        writeInt(cliparts.size)
        cliparts.forEach { it.writeToParcel(dest, flags) }
        writeInt(backgrounds.size)
        backgrounds.forEach { it.writeToParcel(dest, flags) }
        writeInt(productionTime)
    }

    companion object CREATOR : Parcelable.Creator<PhotobookData> {
        /**
         * Constructor arguments are evaluated left to right, so each readInt() count is consumed
         * just before the entries of its own list, mirroring writeToParcel.
         */
        override fun createFromParcel(source: Parcel): PhotobookData = source.run {
            PhotobookData(
                PhotobookDefaults.CREATOR.createFromParcel(source),
                MutableList(readInt()) { Photobook.CREATOR.createFromParcel(source) },
                MutableList(readInt()) { PhotobookTemplateInfo.CREATOR.createFromParcel(source) },
                createStringArrayList(),
                readString(),
                MutableList(readInt()) { parcelableCreator<CanvasFontData>().createFromParcel(source) },
                MutableList(readInt()) { parcelableCreator<CanvasClipartInfo>().createFromParcel(source) },
                MutableList(readInt()) { PhotobookBackgroundInfo.CREATOR.createFromParcel(source) },
                readInt(),
            )
        }

        override fun newArray(size: Int): Array<PhotobookData?> = arrayOfNulls(size)
    }
}
