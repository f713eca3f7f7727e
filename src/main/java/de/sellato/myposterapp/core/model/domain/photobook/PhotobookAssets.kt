/*
 * Flattens a bundle of photobook designs, optional backgrounds and optional cliparts into an
 * Android Parcel and rebuilds it from one. writeToParcel and CREATOR.createFromParcel must read
 * and write the same values in the same order, because the Parcel holds only a flat sequence of
 * values with no field names. Each list is written as a count followed by its elements, and the
 * two nullable lists are preceded by a 1/0 presence flag. Each element is parceled by its own
 * type's writeToParcel and creator.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import kotlinx.serialization.Serializable

@Serializable
class PhotobookAssets(
    val designs: List<PhotobookDesign>,
    val backgrounds: List<PhotobookBackgroundInfo?>?,
    val cliparts: List<CanvasClipartInfo>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookAssets> {
            override fun createFromParcel(parcel: Parcel): PhotobookAssets {
                // The designs list is non-null, so there is no presence flag here: the first int
                // is always the design count.
                val designCount = parcel.readInt()
                val designs = ArrayList<PhotobookDesign>(designCount)
                repeat(designCount) {
                    // Each call reads one design starting at the current Parcel position, so
                    // designs are restored in the order they were written.
                    designs.add(PhotobookDesign.CREATOR.createFromParcel(parcel))
                }
                // The first int is the list-presence flag (0 means the whole list is null), and
                // the second is the element count.
                val backgrounds: ArrayList<PhotobookBackgroundInfo?>? = if (parcel.readInt() != 0) {
                    val backgroundCount = parcel.readInt()
                    val list = ArrayList<PhotobookBackgroundInfo?>(backgroundCount)
                    repeat(backgroundCount) {
                        list.add(
                            if (parcel.readInt() == 0) null
                            else PhotobookBackgroundInfo.CREATOR.createFromParcel(parcel)
                        )
                    }
                    list
                } else null
                val cliparts: ArrayList<CanvasClipartInfo>? = if (parcel.readInt() != 0) {
                    val clipartCount = parcel.readInt()
                    val list = ArrayList<CanvasClipartInfo>(clipartCount)
                    repeat(clipartCount) {
                        // parcelableCreator looks up the creator of CanvasClipartInfo so each
                        // clipart can be rebuilt from the Parcel.
                        list.add(parcelableCreator<CanvasClipartInfo>().createFromParcel(parcel))
                    }
                    list
                } else null
                return PhotobookAssets(designs, backgrounds, cliparts)
            }

            override fun newArray(size: Int): Array<PhotobookAssets?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(designs.size)
        for (design in designs) {
            design.writeToParcel(parcel, flags)
        }
        // For backgrounds [b, null] this writes 1, 2, 1, then b's fields, then 0; a null list
        // writes only 0.
        if (backgrounds != null) {
            parcel.writeInt(1)
            parcel.writeInt(backgrounds.size)
            for (background in backgrounds) {
                // each entry carries its own presence flag
                if (background == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    background.writeToParcel(parcel, flags)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        // Clipart elements are non-null, so each one is written without a per-entry flag, unlike
        // backgrounds.
        if (cliparts != null) {
            parcel.writeInt(1)
            parcel.writeInt(cliparts.size)
            for (clipart in cliparts) {
                clipart.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }
}
