/*
 * Holds the layouts, backgrounds and cliparts for a card canvas, so they can be serialized with
 * kotlinx and sent through an Android Parcel. writeToParcel writes layouts, then backgrounds, then
 * cliparts. Creator.createFromParcel reads them back in that same order, so any change to one side
 * must be mirrored in the other.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasAssets
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.DefaultCanvasBackgroundInfo
import de.sellato.myposterapp.canvas.model.DefaultCanvasLayout
import kotlinx.serialization.Serializable

@Serializable
class CardAssets(
    val layouts: List<DefaultCanvasLayout>,
    override val backgrounds: List<DefaultCanvasBackgroundInfo>,
    override val cliparts: List<CanvasClipartInfo>
) : CanvasAssets, Parcelable {
    /**
     * Returns 0 because no special objects, such as file descriptors, are flagged in the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as its size followed by its elements
        dest.writeInt(layouts.size)
        layouts.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(backgrounds.size)
        backgrounds.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(cliparts.size)
        cliparts.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardAssets> = Creator()
    }

    class Creator : Parcelable.Creator<CardAssets> {
        override fun createFromParcel(source: Parcel): CardAssets {
            val layoutsSize = source.readInt()
            // The count read just before sets the capacity, and a count of 0 gives an empty list.
            val layouts = ArrayList<DefaultCanvasLayout>(layoutsSize)
            // The loader from CardAssets resolves the element class. The !! throws if an element
            // comes back null.
            repeat(layoutsSize) { layouts.add(source.readParcelable<DefaultCanvasLayout>(CardAssets::class.java.classLoader)!!) }

            val backgroundsSize = source.readInt()
            val backgrounds = ArrayList<DefaultCanvasBackgroundInfo>(backgroundsSize)
            repeat(backgroundsSize) { backgrounds.add(source.readParcelable<DefaultCanvasBackgroundInfo>(CardAssets::class.java.classLoader)!!) }

            val clipartsSize = source.readInt()
            val cliparts = ArrayList<CanvasClipartInfo>(clipartsSize)
            repeat(clipartsSize) { cliparts.add(source.readParcelable<CanvasClipartInfo>(CardAssets::class.java.classLoader)!!) }

            return CardAssets(layouts, backgrounds, cliparts)
        }

        /**
         * Called by Parcel when it rebuilds arrays of CardAssets.
         */
        override fun newArray(size: Int): Array<CardAssets?> = arrayOfNulls(size)
    }
}
