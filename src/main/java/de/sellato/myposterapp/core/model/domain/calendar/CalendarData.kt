/*
 * Holds the calendar product catalogue, which kotlinx.serialization decodes from JSON with the
 * keys colors, fonts and words renamed. Colors stay as hex strings and are converted only when
 * asked for. A hand-written Parcelable lets the object pass through an Android Parcel:
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. Each nested
 * list goes into the parcel as an Int count followed by its elements.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasFontData
import de.sellato.myposterapp.core.model.domain.canvas.CanvasLayout
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * colorStrings is private so callers read colors only through getColors; templateWords is the only
 * nullable property.
 */
@Serializable
class CalendarData(
        val defaults: CalendarDefaults,
        @SerialName(value = "colors") private val colorStrings: List<String>,
        val backgrounds: List<CalendarBackgroundInfo>,
        val cliparts: List<CanvasClipartInfo>,
        val layouts: List<CanvasLayout>,
        val fontPathPrefix: String,
        val imagePathPrefix: String,
        @SerialName(value = "fonts") val fontData: List<CanvasFontData>,
        val calendars: List<CalendarProduct>,
        val papers: List<CalendarPaper>,
        val mountings: List<CalendarMounting>,
        val refinements: List<CalendarRefinement>,
        val designGroups: List<CalendarDesignGroup>,
        val productionTime: Int,
        @SerialName(value = "words") val templateWords: List<String>?
) : Parcelable {

    /**
     * Builds a new list on every call, with no caching, mapping each string through
     * ColorHelpers.hexToInt in the same order as colorStrings.
     */
    fun getColors() = colorStrings.map { ColorHelpers.hexToInt(it) }

    /**
     * True as soon as one paper has isRefinementAvailable set; an empty papers list gives false.
     */
    fun isRefinementAvailable() = papers.any { it.isRefinementAvailable }

    // Parcelable

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalendarData> {
            // Reads fields in exactly the order writeToParcel writes them, so adding, removing or
            // reordering a field must be mirrored on both sides or every later read goes out of
            // step.
            override fun createFromParcel(parcel: Parcel): CalendarData {
                val defaults = CalendarDefaults.CREATOR.createFromParcel(parcel)
                val colorStrings = parcel.createStringArrayList()
                // The range bound parcel.readInt() is evaluated once before the loop, so a written
                // count of 2 consumes one Int and then two elements.
                val backgrounds = arrayListOf<CalendarBackgroundInfo>().also { for (i in 0 until parcel.readInt()) it += CalendarBackgroundInfo.CREATOR.createFromParcel(parcel) }
                // parcelableCreator fetches the Parcelize-generated creator for types read without
                // an explicit companion CREATOR here.
                val cliparts = arrayListOf<CanvasClipartInfo>().also { for (i in 0 until parcel.readInt()) it += parcelableCreator<CanvasClipartInfo>().createFromParcel(parcel) }
                val layouts = arrayListOf<CanvasLayout>().also { for (i in 0 until parcel.readInt()) it += parcelableCreator<CanvasLayout>().createFromParcel(parcel) }
                val fontPathPrefix = parcel.readString()
                val imagePathPrefix = parcel.readString()
                val fontData = arrayListOf<CanvasFontData>().also { for (i in 0 until parcel.readInt()) it += parcelableCreator<CanvasFontData>().createFromParcel(parcel) }
                val calendars = arrayListOf<CalendarProduct>().also { for (i in 0 until parcel.readInt()) it += CalendarProduct.CREATOR.createFromParcel(parcel) }
                val papers = arrayListOf<CalendarPaper>().also { for (i in 0 until parcel.readInt()) it += CalendarPaper.CREATOR.createFromParcel(parcel) }
                val mountings = arrayListOf<CalendarMounting>().also { for (i in 0 until parcel.readInt()) it += CalendarMounting.CREATOR.createFromParcel(parcel) }
                val refinements = arrayListOf<CalendarRefinement>().also { for (i in 0 until parcel.readInt()) it += parcelableCreator<CalendarRefinement>().createFromParcel(parcel) }
                val designGroups = arrayListOf<CalendarDesignGroup>().also { for (i in 0 until parcel.readInt()) it += CalendarDesignGroup.CREATOR.createFromParcel(parcel) }
                // productionTime and templateWords are the last two values, matching the tail of
                // writeToParcel.
                val productionTime = parcel.readInt()
                val templateWords = parcel.createStringArrayList()
                return CalendarData(defaults, colorStrings, backgrounds, cliparts, layouts, fontPathPrefix, imagePathPrefix, fontData, calendars, papers, mountings, refinements, designGroups, productionTime, templateWords)
            }

            // Required by Parcelable.Creator; returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<CalendarData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Each list is written as its size and then its elements, which is the format
     * createFromParcel's count-driven loops expect.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        defaults.writeToParcel(parcel, flags)
        parcel.writeStringList(colorStrings)
        parcel.writeInt(backgrounds.size)
        backgrounds.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(cliparts.size)
        cliparts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(layouts.size)
        layouts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(fontPathPrefix)
        parcel.writeString(imagePathPrefix)
        parcel.writeInt(fontData.size)
        fontData.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(calendars.size)
        calendars.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(papers.size)
        papers.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(mountings.size)
        mountings.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(refinements.size)
        refinements.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(designGroups.size)
        designGroups.forEach { it.writeToParcel(parcel, flags) }
        // Written after all lists so the reader finds it right after designGroups.
        parcel.writeInt(productionTime)
        parcel.writeStringList(templateWords)
    }
}
