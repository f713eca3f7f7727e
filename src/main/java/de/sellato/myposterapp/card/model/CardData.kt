/*
 * Holds a card's configuration, decoded from JSON by kotlinx.serialization and exposed through
 * CanvasData, and lets it travel between Android components as a Parcelable. Writing and reading
 * are done by hand, so writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order. Each list of parcelable items is written as a count followed by the items.
 */
package de.sellato.myposterapp.card.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.CanvasData
import de.sellato.myposterapp.canvas.model.CanvasFontData
import de.sellato.myposterapp.canvas.model.DefaultCanvasBackgroundInfo
import de.sellato.myposterapp.canvas.model.DefaultCanvasLayout
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties map to JSON keys of the same name, except that colorStrings reads "colors" and
 * fontData reads "fonts".
 */
@Serializable
class CardData(
    val papersForRefinement: List<String>,
    override val defaults: CardDefaults,
    val isRefinementDisabled: Boolean,
    @SerialName("colors") override val colorStrings: List<String>,
    override val fontPathPrefix: String,
    @SerialName("fonts") override val fontData: List<CanvasFontData>,
    override val backgrounds: List<DefaultCanvasBackgroundInfo>,
    override val cliparts: List<CanvasClipartInfo>,
    val layouts: List<DefaultCanvasLayout>,
    override val words: List<String>
) : CanvasData, Parcelable {
    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    override fun describeContents() = 0

    /**
     * Any change to the order of these writes must be repeated in createFromParcel, or every later
     * field will be read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(papersForRefinement)
        // Defaults are written inline with no type header, so the reader builds them with
        // parcelableCreator instead of readParcelable.
        defaults.writeToParcel(dest, flags)
        // Written as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isRefinementDisabled) 1 else 0)
        dest.writeStringList(colorStrings)
        dest.writeString(fontPathPrefix)
        dest.writeInt(fontData.size)
        fontData.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(backgrounds.size)
        backgrounds.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(cliparts.size)
        cliparts.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(layouts.size)
        layouts.forEach { dest.writeParcelable(it, flags) }
        dest.writeStringList(words)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardData> {
            override fun createFromParcel(parcel: Parcel): CardData {
                // The non-null assertion throws if a null list was written; writeToParcel never
                // writes one.
                val papersForRefinement = parcel.createStringArrayList()!!
                val defaults = parcelableCreator<CardDefaults>().createFromParcel(parcel)
                val isRefinementDisabled = parcel.readInt() != 0
                val colorStrings = parcel.createStringArrayList()!!
                // Passed to the constructor as fontPathPrefix.
                val fontsPathPrefixIOS = parcel.readString()!!
                // Each list is stored as its size followed by the parcelable items
                val fontDataSize = parcel.readInt()
                // The count sets both the capacity and the number of reads: a count of 3 reads
                // three items.
                val fontData = ArrayList<CanvasFontData>(fontDataSize)
                repeat(fontDataSize) {
                    // CardData's class loader resolves the item classes named by writeParcelable.
                    fontData.add(parcel.readParcelable(CardData::class.java.classLoader)!!)
                }
                val backgroundsSize = parcel.readInt()
                val backgrounds = ArrayList<DefaultCanvasBackgroundInfo>(backgroundsSize)
                repeat(backgroundsSize) {
                    backgrounds.add(parcel.readParcelable(CardData::class.java.classLoader)!!)
                }
                val clipartsSize = parcel.readInt()
                val cliparts = ArrayList<CanvasClipartInfo>(clipartsSize)
                repeat(clipartsSize) {
                    cliparts.add(parcel.readParcelable(CardData::class.java.classLoader)!!)
                }
                val layoutsSize = parcel.readInt()
                val layouts = ArrayList<DefaultCanvasLayout>(layoutsSize)
                repeat(layoutsSize) {
                    layouts.add(parcel.readParcelable(CardData::class.java.classLoader)!!)
                }
                val words = parcel.createStringArrayList()!!

                // Arguments are positional and must follow the constructor's order.
                return CardData(
                    papersForRefinement, defaults, isRefinementDisabled, colorStrings,
                    fontsPathPrefixIOS, fontData, backgrounds, cliparts, layouts, words
                )
            }

            override fun newArray(size: Int): Array<CardData?> = arrayOfNulls(size)
        }
    }
}
