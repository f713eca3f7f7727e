/*
 * Holds everything a text editor screen shows: the choices offered (fonts, sizes, colour
 * palettes), the text with its lines, and the current text properties. It is flattened by hand
 * into an Android Parcel. writeToParcel and Creator.createFromParcel must handle the same fields
 * in the same order with the same encoding. Nullable values get a 1/0 presence int first, lists
 * get their size first, and enums are stored by name. CREATOR is the static entry point the
 * Parcelable framework uses to rebuild an instance.
 */
package de.sellato.myposterapp.core.texteditor

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.text.Font
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode

data class TextEditorState(
    val mode: TextEditorMode?,
    val selectorMode: TextEditorFeature,
    val id: String,
    val fonts: List<Font>,
    val textSizes: List<Int>,
    val textColors: List<Int>,
    val borderColors: List<Int>,
    val backgroundColors: List<Int>,
    val text: String,
    val lines: List<String>,
    // Text properties
    val font: Font?,
    val textAlignment: TextAlignment,
    val bulletPointCharacter: Char?,
    val fontStyle: FontStyle,
    val textSize: Int,
    val textColor: Int,
    val textOpacity: Double,
    val customTextColor: Int?,
    val borderWidth: Int?,
    val borderColor: Int?,
    val customBorderColor: Int?,
    val backgroundColor: Int?,
    val customBackgroundColor: Int?,
    val characterSpacing: Double,
    val lineSpacing: Double
) : Parcelable {
    /**
     * Returning 0 declares that no special objects such as file descriptors are in the written
     * contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mode?.let { 1 } ?: 0)
        mode?.apply {
            parcel.writeString(name)
        }
        // Enums travel by name, so renaming or removing a constant makes valueOf throw when the
        // parcel is read.
        parcel.writeString(selectorMode.name)

        parcel.writeString(id)
        // Lists are written as their size followed by the elements
        parcel.writeInt(fonts.size)
        // writeParcelable also writes the element's class name, which is why the reader passes a
        // class loader.
        fonts.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(textSizes.size)
        textSizes.forEach { parcel.writeInt(it) }
        parcel.writeInt(textColors.size)
        textColors.forEach { parcel.writeInt(it) }
        parcel.writeInt(borderColors.size)
        borderColors.forEach { parcel.writeInt(it) }
        parcel.writeInt(backgroundColors.size)
        backgroundColors.forEach { parcel.writeInt(it) }
        parcel.writeString(text)
        // Read back with createStringArrayList, which matches the format writeStringList produces.
        parcel.writeStringList(lines)
        parcel.writeParcelable(font, flags)
        parcel.writeString(textAlignment.name)
        parcel.writeInt(bulletPointCharacter?.let { 1 } ?: 0)
        bulletPointCharacter?.also { parcel.writeInt(it.code) }
        parcel.writeString(fontStyle.name)
        parcel.writeInt(textSize)
        parcel.writeInt(textColor)
        parcel.writeDouble(textOpacity)
        parcel.writeInt(customTextColor?.let { 1 } ?: 0)
        customTextColor?.also { parcel.writeInt(it) }
        parcel.writeInt(borderWidth?.let { 1 } ?: 0)
        borderWidth?.also { parcel.writeInt(it) }
        parcel.writeInt(borderColor?.let { 1 } ?: 0)
        borderColor?.also { parcel.writeInt(it) }
        parcel.writeInt(customBorderColor?.let { 1 } ?: 0)
        customBorderColor?.also { parcel.writeInt(it) }
        parcel.writeInt(backgroundColor?.let { 1 } ?: 0)
        backgroundColor?.also { parcel.writeInt(it) }
        parcel.writeInt(customBackgroundColor?.let { 1 } ?: 0)
        customBackgroundColor?.also { parcel.writeInt(it) }
        parcel.writeDouble(characterSpacing)
        // This is the last field. A new field must be added at the matching position in both
        // methods, or every later read is misaligned.
        parcel.writeDouble(lineSpacing)
    }

    class Creator : Parcelable.Creator<TextEditorState> {
        override fun createFromParcel(parcel: Parcel): TextEditorState {
            // The !! and valueOf calls throw if the stream is out of step with writeToParcel,
            // rather than building a half-valid state.
            val mode = if (parcel.readInt() != 0) TextEditorMode.valueOf(parcel.readString()!!) else null
            val selectorMode = TextEditorFeature.valueOf(parcel.readString()!!)

            val id = parcel.readString()!!
            val fonts = buildList<Font> {
                // The count written before the list drives repeat. The !! rejects a null element
                // because fonts holds non-null Font values.
                repeat(parcel.readInt()) { add(parcel.readParcelable(TextEditorState::class.java.classLoader)!!) }
            }
            val textSizes = buildList<Int> {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            }
            val textColors = buildList<Int> {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            }
            val borderColors = buildList<Int> {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            }
            val backgroundColors = buildList<Int> {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            }
            val text = parcel.readString()!!
            val lines = parcel.createStringArrayList()!!
            val font = parcel.readParcelable<Font>(TextEditorState::class.java.classLoader)
            val textAlignment = TextAlignment.valueOf(parcel.readString()!!)
            val bulletPointCharacter = parcel.readInt().let { isNotNull -> if (isNotNull != 0) parcel.readInt().toChar() else null }
            val fontStyle = FontStyle.valueOf(parcel.readString()!!)
            val textSize = parcel.readInt()
            val textColor = parcel.readInt()
            val textOpacity = parcel.readDouble()
            // Same 1/0 presence pattern as the writer: the value int is read only when the flag is
            // non-zero, which keeps the stream aligned for the next field.
            val customTextColor = parcel.readInt().let { isNotNull -> if (isNotNull != 0) parcel.readInt() else null }
            val borderWidth = parcel.readInt().let { isNotNull -> if (isNotNull != 0) parcel.readInt() else null }
            val borderColor = parcel.readInt().let { isNotNull -> if (isNotNull != 0) parcel.readInt() else null }
            val customBorderColor = parcel.readInt().let { isNotNull -> if (isNotNull != 0) parcel.readInt() else null }
            val backgroundColor = parcel.readInt().let { isNotNull -> if (isNotNull != 0) parcel.readInt() else null }
            val customBackgroundColor = parcel.readInt().let { isNotNull -> if (isNotNull != 0) parcel.readInt() else null }
            val characterSpacing = parcel.readDouble()
            val lineSpacing = parcel.readDouble()

            // Arguments follow the constructor order, which here matches the read order one to
            // one.
            return TextEditorState(
                mode,
                selectorMode,
                id,
                fonts,
                textSizes,
                textColors,
                borderColors,
                backgroundColors,
                text,
                lines,
                font,
                textAlignment,
                bulletPointCharacter,
                fontStyle,
                textSize,
                textColor,
                textOpacity,
                customTextColor,
                borderWidth,
                borderColor,
                customBorderColor,
                backgroundColor,
                customBackgroundColor,
                characterSpacing,
                lineSpacing
            )
        }

        /**
         * Lets the framework allocate typed arrays of this class when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<TextEditorState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextEditorState> = Creator()
    }
}
