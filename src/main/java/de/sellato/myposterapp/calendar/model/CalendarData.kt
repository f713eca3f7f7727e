/*
 * Holds a calendar catalog: shared canvas assets (colors, backgrounds, cliparts, layouts, fonts,
 * words) plus calendar products, papers, mountings, refinements, design groups and production
 * settings. It is decoded with kotlinx.serialization and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must stay in lockstep: fields go out and
 * come back in the same order, and each list is a size int followed by its items. Two methods
 * adjust production time and express availability for reorders.
 */
package de.sellato.myposterapp.calendar.model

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

@Serializable
class CalendarData(
  override val defaults: CalendarDefaults,
  @SerialName("colors") override val colorStrings: List<String>,
  override val backgrounds: List<DefaultCanvasBackgroundInfo>,
  override val cliparts: List<CanvasClipartInfo>,
  val layouts: List<DefaultCanvasLayout>,
  override val fontPathPrefix: String,
  val imagePathPrefix: String,
  @SerialName("fonts") override val fontData: List<CanvasFontData>,
  val calendars: List<CalendarProduct>,
  val papers: List<CalendarPaper>,
  val mountings: List<CalendarMounting>,
  val refinements: List<CalendarRefinement>,
  val designGroups: List<CalendarDesignGroup>,
  val productionTime: Int,
  val isExpressAvailable: Boolean = true,
  override val words: List<String> = listOf()
) : CanvasData, Parcelable {
  /**
   * A reorder takes one unit longer than the base time, e.g. productionTime 5 gives 6 for a
   * reorder and 5 otherwise.
   */
  fun getProductionTime(isReorder: Boolean) = if (isReorder) productionTime + 1 else productionTime

  /**
   * Reorders never offer express, whatever the isExpressAvailable flag says.
   */
  fun isExpressAvailable(isReorder: Boolean) = if (isReorder) false else isExpressAvailable

  /**
   * True when at least one paper allows refinement, so an empty papers list yields false.
   */
  val isRefinementAvailable get() = papers.any { paper -> paper.isRefinementAvailable }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // Defaults are written inline without a class-name header, so the reader must call the
    // CalendarDefaults creator directly instead of readParcelable.
    defaults.writeToParcel(dest, flags)
    writeStringList(colorStrings)
    writeInt(backgrounds.size)
    // writeParcelable stores each item's class name, which is why the reader passes a class loader
    // to readParcelable.
    backgrounds.forEach { writeParcelable(it, flags) }
    writeInt(cliparts.size)
    cliparts.forEach { writeParcelable(it, flags) }
    writeInt(layouts.size)
    layouts.forEach { writeParcelable(it, flags) }
    writeString(fontPathPrefix)
    writeString(imagePathPrefix)
    writeInt(fontData.size)
    fontData.forEach { writeParcelable(it, flags) }
    writeInt(calendars.size)
    // Calendar-specific lists are written inline without class names and are read back with each
    // type's creator, so both sides must use the same style.
    calendars.forEach { it.writeToParcel(dest, flags) }
    writeInt(papers.size)
    papers.forEach { it.writeToParcel(dest, flags) }
    writeInt(mountings.size)
    mountings.forEach { it.writeToParcel(dest, flags) }
    writeInt(refinements.size)
    refinements.forEach { it.writeToParcel(dest, flags) }
    writeInt(designGroups.size)
    designGroups.forEach { it.writeToParcel(dest, flags) }
    writeInt(productionTime)
    // The Boolean is stored as an int; the reader treats any nonzero value as true.
    writeInt(if (isExpressAvailable) 1 else 0)
    writeStringList(words)
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, where Android's Parcelable lookup expects it.
     */
    @field:JvmField
    val CREATOR = object : Parcelable.Creator<CalendarData> {
      override fun createFromParcel(source: Parcel) = with(source) {
        CalendarData(
          defaults = parcelableCreator<CalendarDefaults>().createFromParcel(source),
          colorStrings = createStringArrayList()!!,
          backgrounds = readInt().let { size ->
            buildList(size) {
              repeat(size) {
                // The class loader lets readParcelable resolve the class name stored by
                // writeParcelable.
                add(readParcelable<DefaultCanvasBackgroundInfo>(CalendarData::class.java.classLoader)!!)
              }
            }
          },
          cliparts = readInt().let { size ->
            buildList(size) {
              repeat(size) {
                add(readParcelable<CanvasClipartInfo>(CalendarData::class.java.classLoader)!!)
              }
            }
          },
          layouts = readInt().let { size ->
            buildList(size) {
              repeat(size) {
                add(readParcelable<DefaultCanvasLayout>(CalendarData::class.java.classLoader)!!)
              }
            }
          },
          fontPathPrefix = readString()!!,
          imagePathPrefix = readString()!!,
          fontData = readInt().let { size ->
            buildList(size) {
              repeat(size) {
                add(readParcelable<CanvasFontData>(CalendarData::class.java.classLoader)!!)
              }
            }
          },
          calendars = readInt().let { size ->
            buildList(size) {
              // Reads CalendarProduct through its own CREATOR, matching the inline writeToParcel
              // on the write side.
              repeat(size) { add(CalendarProduct.CREATOR.createFromParcel(source)) }
            }
          },
          papers = readInt().let { size ->
            buildList(size) {
              repeat(size) { add(parcelableCreator<CalendarPaper>().createFromParcel(source)) }
            }
          },
          mountings = readInt().let { size ->
            buildList(size) {
              repeat(size) { add(parcelableCreator<CalendarMounting>().createFromParcel(source)) }
            }
          },
          refinements = readInt().let { size ->
            buildList(size) {
              repeat(size) { add(parcelableCreator<CalendarRefinement>().createFromParcel(source)) }
            }
          },
          designGroups = readInt().let { size ->
            buildList(size) {
              repeat(size) { add(parcelableCreator<CalendarDesignGroup>().createFromParcel(source)) }
            }
          },
          productionTime = readInt(),
          isExpressAvailable = readInt() != 0,
          words = createStringArrayList()!!
        )
      }

      // Returns an array of the requested size with every slot null.
      override fun newArray(size: Int) = arrayOfNulls<CalendarData?>(size)
    }
  }
}
