/*
 * Holds the frames overview's frame list, its colour and style filter choices and the current
 * selections, and turns them into a Parcel and back. A Parcel has no field names, so writeToParcel
 * and Creator.createFromParcel must walk the fields in exactly the same order with the same
 * encodings. Adding or reordering a field means changing both. Lists go out as a count followed by
 * their elements, enums as their names, and nullable enums behind a 0/1 presence flag.
 */
package de.sellato.myposterapp.framesoverview

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameColor
import de.sellato.myposterapp.core.model.domain.FrameStyle
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption

data class FramesState(
    val frames: List<Frame>,
    val colorFilters: List<FrameColor>,
    val styleFilters: List<FrameStyle>,
    val selectedMaterial: Material,
    val selectedOption: MaterialOption,
    val selectedFrameType: FrameType?,
    val selectedColorFilter: FrameColor?,
    val selectedStyleFilter: FrameStyle?,
    val frameTypeChanged: Boolean
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FramesState> = Creator()
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many items follow; for example, three
        // frames write 3 and then three parcelables.
        dest.writeInt(frames.size)
        for (frame in frames) {
            dest.writeParcelable(frame, flags)
        }
        dest.writeInt(colorFilters.size)
        for (colorFilter in colorFilters) {
            // Enums are stored by name and restored with valueOf, which throws
            // IllegalArgumentException for a name that is no longer a constant.
            dest.writeString(colorFilter.name)
        }
        dest.writeInt(styleFilters.size)
        for (styleFilter in styleFilters) {
            dest.writeString(styleFilter.name)
        }
        dest.writeParcelable(selectedMaterial, flags)
        dest.writeParcelable(selectedOption, flags)
        // This field needs no flag: writeParcelable writes a null marker, which readParcelable
        // turns back into null.
        dest.writeParcelable(selectedFrameType, flags)
        // Null writes just 0, while a selected filter writes 1 followed by its name, so the reader
        // knows whether a string follows.
        if (selectedColorFilter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(selectedColorFilter.name)
        }
        if (selectedStyleFilter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(selectedStyleFilter.name)
        }
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (frameTypeChanged) 1 else 0)
    }

    class Creator : Parcelable.Creator<FramesState> {
        override fun createFromParcel(parcel: Parcel): FramesState {
            val framesSize = parcel.readInt()
            // Capacity is preallocated from the count, and !! assumes no null frame was written.
            val frames: MutableList<Frame> = ArrayList(framesSize)
            repeat(framesSize) {
                frames.add(parcel.readParcelable<Frame>(FramesState::class.java.classLoader)!!)
            }

            val colorFiltersSize = parcel.readInt()
            val colorFilters: MutableList<FrameColor> = ArrayList(colorFiltersSize)
            repeat(colorFiltersSize) {
                colorFilters.add(FrameColor.valueOf(parcel.readString()!!))
            }

            val styleFiltersSize = parcel.readInt()
            val styleFilters: MutableList<FrameStyle> = ArrayList(styleFiltersSize)
            repeat(styleFiltersSize) {
                styleFilters.add(FrameStyle.valueOf(parcel.readString()!!))
            }

            // The material and the option must be present; a null marker here makes !! throw.
            val selectedMaterial: Material = parcel.readParcelable<Material>(FramesState::class.java.classLoader)!!
            val selectedOption: MaterialOption = parcel.readParcelable<MaterialOption>(FramesState::class.java.classLoader)!!
            val selectedFrameType: FrameType? = parcel.readParcelable<FrameType>(FramesState::class.java.classLoader)

            val selectedColorFilter: FrameColor?
            selectedColorFilter = if (parcel.readInt() == 0) {
                null
            } else {
                FrameColor.valueOf(parcel.readString()!!)
            }

            val selectedStyleFilter: FrameStyle?
            selectedStyleFilter = if (parcel.readInt() == 0) {
                null
            } else {
                FrameStyle.valueOf(parcel.readString()!!)
            }
            val frameTypeChanged = parcel.readInt() != 0

            return FramesState(
                frames,
                colorFilters,
                styleFilters,
                selectedMaterial,
                selectedOption,
                selectedFrameType,
                selectedColorFilter,
                selectedStyleFilter,
                frameTypeChanged
            )
        }

        /**
         * Used for arrays of FramesState, which start filled with nulls.
         */
        override fun newArray(size: Int): Array<FramesState?> {
            return arrayOfNulls(size)
        }
    }
}
