/*
 * Holds the calendar detail screen's data, its option lists and the user's current selections, and
 * flattens them into a Parcel and rebuilds them from one. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in exactly the same order, because Parcel
 * reads are positional. Each list is written as a count followed by its elements. A nullable enum
 * is written as a presence flag, followed by its name when present.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.calendar.model.CalendarMounting
import de.sellato.myposterapp.calendar.model.CalendarPaper
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.calendar.model.CalendarRefinement
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import kotlinx.parcelize.parcelableCreator

/**
 * lastSelectedRefinement is a separate field from selectedRefinement, so both values survive a
 * round trip through a Parcel.
 */
data class CalendarDetailState(
    val baseState: ProductDetailContentBaseState,
    val data: CalendarData?,
    val calendar: CalendarProduct?,
    val designGroup: CalendarDesignGroup?,
    val mountings: List<CalendarMounting>,
    val refinements: List<CalendarRefinement?>,
    val papers: List<CalendarPaper>,
    val formatTypes: List<String>,
    val selectedMounting: CalendarMounting?,
    val selectedRefinement: CalendarRefinement?,
    val lastSelectedRefinement: CalendarRefinement?,
    val selectedPaper: CalendarPaper?,
    val selectedFormatType: String?,
    val selectorMode: SelectorMode?
) : Parcelable {

    /**
     * Parcelled by constant name, so renaming a constant stops older parcels from being read back.
     */
    enum class SelectorMode { REFINEMENT, PAPER, FORMAT }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The base state writes its fields inline, with no class marker, so the reader must call
        // its creator directly rather than readParcelable.
        baseState.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
        dest.writeParcelable(calendar, flags)
        dest.writeParcelable(designGroup, flags)
        val mountingsSize = mountings.size
        // The count lets the reader presize the list and know how many elements to read, e.g. 3
        // mountings means an int 3 followed by 3 parcelables.
        dest.writeInt(mountingsSize)
        mountings.forEach {
            dest.writeParcelable(it, flags)
        }
        val refinementsSize = refinements.size
        dest.writeInt(refinementsSize)
        // Refinements may contain null entries; writeParcelable records a null marker, and the
        // reader keeps those nulls instead of asserting non-null.
        refinements.forEach {
            dest.writeParcelable(it, flags)
        }
        val papersSize = papers.size
        dest.writeInt(papersSize)
        papers.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeStringList(formatTypes)
        dest.writeParcelable(selectedMounting, flags)
        dest.writeParcelable(selectedRefinement, flags)
        dest.writeParcelable(lastSelectedRefinement, flags)
        dest.writeParcelable(selectedPaper, flags)
        dest.writeString(selectedFormatType)
        // Writes a flag of 0 for null, or 1 followed by the name, e.g. PAPER is written as 1 and
        // then the string "PAPER".
        if (selectorMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(selectorMode.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<CalendarDetailState> {
        override fun createFromParcel(parcel: Parcel): CalendarDetailState {
            // Fields are read in the same order as writeToParcel; one read out of order shifts
            // every later field.
            val baseState = parcelableCreator<ProductDetailContentBaseState>().createFromParcel(parcel)
            val data: CalendarData? = parcel.readParcelable(CalendarDetailState::class.java.classLoader)
            val calendar: CalendarProduct? = parcel.readParcelable(CalendarDetailState::class.java.classLoader)
            val designGroup: CalendarDesignGroup? = parcel.readParcelable(CalendarDetailState::class.java.classLoader)
            val mountingsSize = parcel.readInt()
            val mountings = ArrayList<CalendarMounting>(mountingsSize).apply {
                repeat(mountingsSize) {
                    // Mountings and papers are declared non-null, so a null read here throws at
                    // the !! assertion.
                    this.add(parcel.readParcelable(CalendarDetailState::class.java.classLoader)!!)
                }
            }
            val refinementsSize = parcel.readInt()
            val refinements = ArrayList<CalendarRefinement?>(refinementsSize).apply {
                repeat(refinementsSize) {
                    this.add(parcel.readParcelable(CalendarDetailState::class.java.classLoader))
                }
            }
            val papersSize = parcel.readInt()
            val papers = ArrayList<CalendarPaper>(papersSize).apply {
                repeat(papersSize) {
                    this.add(parcel.readParcelable(CalendarDetailState::class.java.classLoader)!!)
                }
            }
            // Non-null because writeStringList was always given the non-null formatTypes list.
            val formatTypes = parcel.createStringArrayList()!!
            val selectedMounting: CalendarMounting? = parcel.readParcelable(CalendarDetailState::class.java.classLoader)
            val selectedRefinement: CalendarRefinement? = parcel.readParcelable(CalendarDetailState::class.java.classLoader)
            val lastSelectedRefinement: CalendarRefinement? = parcel.readParcelable(CalendarDetailState::class.java.classLoader)
            val selectedPaper: CalendarPaper? = parcel.readParcelable(CalendarDetailState::class.java.classLoader)
            val selectedFormatType = parcel.readString()
            // SelectorMode.valueOf throws if the stored name matches no current constant.
            val selectorMode = if (parcel.readInt() == 0) null else SelectorMode.valueOf(parcel.readString()!!)
            return CalendarDetailState(
                baseState,
                data,
                calendar,
                designGroup,
                mountings,
                refinements,
                papers,
                formatTypes,
                selectedMounting,
                selectedRefinement,
                lastSelectedRefinement,
                selectedPaper,
                selectedFormatType,
                selectorMode
            )
        }

        /**
         * Part of the Parcelable.Creator contract; it returns an array of nulls of the requested
         * size.
         */
        override fun newArray(size: Int): Array<CalendarDetailState?> {
            return arrayOfNulls(size)
        }
    }
}
