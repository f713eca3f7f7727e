/*
 * Writes the editor's canvas, reference size, selected text item, page size, page background, font
 * list and colour list into a Parcel, and reads them back through CREATOR. The read order in
 * createFromParcel must match the write order exactly. Lists are stored with a leading count.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasBackground
import de.sellato.myposterapp.canvas.model.CanvasFont
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.core.common.util.SizeF

data class CanvasTextEditorFragmentArgsData(
        val canvas: ConfigurationCanvas,
        val canvasReferenceSize: Double,
        val selectedTextItem: ConfigurationCanvasText,
        val pageSize: SizeF,
        val pageBackground: CanvasBackground,
        val fonts: List<CanvasFont>,
        val colors: List<Int>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(canvas, flags)
        // The Double sits between two parcelables, so the reader must call readDouble at this same
        // position, where it is stored in the local named size.
        dest.writeDouble(canvasReferenceSize)
        dest.writeParcelable(selectedTextItem, flags)
        dest.writeParcelable(pageSize, flags)
        // Every object field here is non-null, and on read each one is forced with !!, which
        // throws if a null comes back.
        dest.writeParcelable(pageBackground, flags)
        // Lists are written as their size followed by the elements
        dest.writeInt(fonts.size)
        fonts.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(colors.size)
        // Colours are plain Ints written directly, not as parcelables. For example, three colours
        // are written as the count 3 followed by three ints.
        colors.forEach { dest.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<CanvasTextEditorFragmentArgsData> {
        override fun createFromParcel(parcel: Parcel): CanvasTextEditorFragmentArgsData {
            // The class loader comes from this class and is passed to every readParcelable call,
            // so nested types can be resolved.
            val canvas = parcel.readParcelable<ConfigurationCanvas>(CanvasTextEditorFragmentArgsData::class.java.classLoader)!!
            val size = parcel.readDouble()
            val selectedTextItem = parcel.readParcelable<ConfigurationCanvasText>(CanvasTextEditorFragmentArgsData::class.java.classLoader)!!
            val pageSize = parcel.readParcelable<SizeF>(CanvasTextEditorFragmentArgsData::class.java.classLoader)!!
            val pageBackground = parcel.readParcelable<CanvasBackground>(CanvasTextEditorFragmentArgsData::class.java.classLoader)!!

            val fonts = mutableListOf<CanvasFont>().apply {
                repeat(parcel.readInt()) {
                    // A font that reads back as null makes the !! throw, so a partly broken parcel
                    // fails here rather than producing a shorter list.
                    add(parcel.readParcelable<CanvasFont>(CanvasTextEditorFragmentArgsData::class.java.classLoader)!!)
                }
            }

            val colors = mutableListOf<Int>().apply {
                repeat(parcel.readInt()) {
                    // Each pass reads one Int, matching the write loop one for one.
                    add(parcel.readInt())
                }
            }

            return CanvasTextEditorFragmentArgsData(canvas, size, selectedTextItem, pageSize, pageBackground, fonts, colors)
        }

        override fun newArray(size: Int) = arrayOfNulls<CanvasTextEditorFragmentArgsData>(size)
    }
}
