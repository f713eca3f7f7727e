/*
 * Models a poster canvas: its id, version, size, refinement type, optional layout area and grid
 * layout, a background, lists of slots, cliparts, texts, lines and borders, and an optional logo.
 * kotlinx serialization stores the grid layout under the key "layout". The Parcelable form is
 * written by hand: writeToParcel and Creator.createFromParcel must handle the fields in exactly
 * the same order. Nullable nested objects carry a 0/1 flag before them, and each list carries its
 * element count before its elements.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.AreaF
import de.sellato.myposterapp.core.common.util.SizeF
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class Canvas(
    val id: Long,
    val version: String,
    val width: Double,
    val height: Double,
    val refinementType: RefinementType = RefinementType.OHNE,
    val layoutArea: AreaF? = null,
    @SerialName("layout") val gridLayout: CanvasGridLayout? = null,
    val background: CanvasBackground,
    val slots: List<CanvasSlot> = emptyList(),
    val cliparts: List<CanvasClipart> = emptyList(),
    val texts: List<CanvasText> = emptyList(),
    val lines: List<CanvasLine> = emptyList(),
    val borders: List<CanvasBorder> = emptyList(),
    val logo: CanvasLogo? = null,
) : Parcelable {
    /**
     * Computed on each access from width and height, so it always matches them.
     */
    val size: SizeF
        get() = SizeF(width, height)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(version)
        dest.writeDouble(width)
        dest.writeDouble(height)
        // The enum is stored by its name, so renaming a RefinementType constant breaks reading
        // parcels written under the old name.
        dest.writeString(refinementType.name)
        dest.writeParcelable(layoutArea, flags)
        // A 0 flag means null and nothing else follows. A 1 flag means the grid layout's own
        // parcel data comes next. The reader treats any nonzero flag as present.
        if (gridLayout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            gridLayout.writeToParcel(dest, flags)
        }
        background.writeToParcel(dest, flags)
        // Count first, then elements: two slots write 2 and then two slot records, and the reader
        // rebuilds them with List(2).
        dest.writeInt(slots.size)
        slots.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(cliparts.size)
        cliparts.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(texts.size)
        texts.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(lines.size)
        lines.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(borders.size)
        borders.forEach { it.writeToParcel(dest, flags) }
        if (logo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logo.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Canvas> {
        /**
         * The `!!` calls throw if the version or the refinement name reads as null. valueOf throws
         * on an unknown name.
         */
        override fun createFromParcel(parcel: Parcel) = Canvas(
            id = parcel.readLong(),
            version = parcel.readString()!!,
            width = parcel.readDouble(),
            height = parcel.readDouble(),
            refinementType = RefinementType.valueOf(parcel.readString()!!),
            layoutArea = parcel.readParcelable(Canvas::class.java.classLoader),
            gridLayout = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<CanvasGridLayout>().createFromParcel(parcel)
            },
            background = parcelableCreator<CanvasBackground>().createFromParcel(parcel),
            slots = List(parcel.readInt()) { CanvasSlot.CREATOR.createFromParcel(parcel) },
            cliparts = List(parcel.readInt()) { CanvasClipart.CREATOR.createFromParcel(parcel) },
            texts = List(parcel.readInt()) { CanvasText.CREATOR.createFromParcel(parcel) },
            lines = List(parcel.readInt()) { parcelableCreator<CanvasLine>().createFromParcel(parcel) },
            borders = List(parcel.readInt()) { CanvasBorder.CREATOR.createFromParcel(parcel) },
            logo = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<CanvasLogo>().createFromParcel(parcel)
            },
        )

        override fun newArray(size: Int): Array<Canvas?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Canvas> = Creator()
    }
}
