/*
 * Holds the designs, backgrounds and cliparts that a photobook can use, and moves them between
 * Android components by hand-written parcelling, with kotlinx serialization as a separate path.
 * writeToParcel and Creator.createFromParcel must stay in step: they write and read the three
 * lists in the same order, each as a count followed by its elements.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasAssets
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import kotlinx.serialization.Serializable

@Serializable
class PhotobookAssets(
    val designs: List<PhotobookDesign>,
    override val backgrounds: List<PhotobookBackgroundInfo> = listOf(),
    override val cliparts: List<CanvasClipartInfo> = listOf(),
) : CanvasAssets, Parcelable {

    // Each list is written as its size followed by its elements, without null markers.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(designs.size)
        for (design in designs) {
            design.writeToParcel(dest, flags)
        }
        dest.writeInt(backgrounds.size)
        for (background in backgrounds) {
            background.writeToParcel(dest, flags)
        }
        dest.writeInt(cliparts.size)
        for (clipart in cliparts) {
            // writeParcelable stores the class name before the fields, so readParcelable can
            // rebuild the concrete clipart type; the cast throws ClassCastException for any
            // clipart that is not Parcelable.
            dest.writeParcelable(clipart as Parcelable, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PhotobookAssets> {
        override fun createFromParcel(parcel: Parcel): PhotobookAssets {
            // Reads follow the write order: designs, backgrounds, cliparts. For 2 designs, 0
            // backgrounds and 1 clipart, the counts read are 2, then 0, then 1.
            val designCount = parcel.readInt()
            val designs = ArrayList<PhotobookDesign>(designCount)
            repeat(designCount) {
                // Designs were written with no class header, so they are read with the
                // PhotobookDesign creator rather than readParcelable.
                designs.add(parcelableCreator<PhotobookDesign>().createFromParcel(parcel))
            }
            val backgroundCount = parcel.readInt()
            val backgrounds = ArrayList<PhotobookBackgroundInfo>(backgroundCount)
            repeat(backgroundCount) {
                backgrounds.add(PhotobookBackgroundInfo.CREATOR.createFromParcel(parcel))
            }
            val clipartCount = parcel.readInt()
            val cliparts = ArrayList<CanvasClipartInfo>(clipartCount)
            repeat(clipartCount) {
                // The class loader lets readParcelable resolve the stored class name; a null entry
                // fails at the not-null assertion.
                cliparts.add(parcel.readParcelable<CanvasClipartInfo>(PhotobookAssets::class.java.classLoader)!!)
            }
            return PhotobookAssets(designs, backgrounds, cliparts)
        }

        override fun newArray(size: Int): Array<PhotobookAssets?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookAssets> = Creator()
    }
}
