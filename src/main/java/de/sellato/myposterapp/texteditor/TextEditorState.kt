/*
 * Holds a full snapshot of the text editor and flattens it into a Parcel field by field, and
 * CREATOR rebuilds it by reading the same sequence back. A Parcel stores no field names, so the
 * read order in createFromParcel must match the write order in writeToParcel exactly. Any field
 * added, removed or reordered on one side shifts every later value on the other. Enums travel as
 * their names. Lists travel as a count followed by their items. Nullable values travel as a 0/1
 * presence flag, followed by the value only when it is present.
 */
package de.sellato.myposterapp.texteditor

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.text.Font
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode

data class TextEditorState(
    val mode: TextEditorMode,
    val selectorMode: TextEditorFeature,
    val id: String,
    val fonts: List<Font>,
    val textSizes: List<Int>,
    val textColors: List<Int>,
    val borderColors: List<Int>,
    val backgroundColors: List<Int>,
    val text: String,
    val lines: List<String>,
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
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mode.name)
        writeString(selectorMode.name)
        writeString(id)
        // Each list is written as its size and then its elements. For example, textSizes [12, 16]
        // becomes 2, 12, 16, and the reader turns 1..2 into two readInt calls.
        writeInt(fonts.size)
        fonts.forEach { writeParcelable(it, flags) }
        writeInt(textSizes.size)
        textSizes.forEach(this::writeInt)
        writeInt(textColors.size)
        textColors.forEach(this::writeInt)
        writeInt(borderColors.size)
        borderColors.forEach(this::writeInt)
        writeInt(backgroundColors.size)
        backgroundColors.forEach(this::writeInt)
        writeString(text)
        // writeStringList is paired with createStringArrayList on the read side.
        writeStringList(lines)
        // Unlike the items of fonts, which are read back with !!, the selected font may be null
        // and is read back without a null check.
        writeParcelable(font, flags)
        writeString(textAlignment.name)
        // A flag of 0 means null and nothing else is written. A flag of 1 is followed by the
        // character's code, which the reader turns back with toChar.
        if (bulletPointCharacter == null) writeInt(0) else {
            writeInt(1)
            writeInt(bulletPointCharacter.code)
        }
        writeString(fontStyle.name)
        writeInt(textSize)
        writeInt(textColor)
        writeDouble(textOpacity)
        // The same flag-then-value pattern repeats for each nullable Int below. Each one consumes
        // either one or two ints from the parcel.
        if (customTextColor == null) writeInt(0) else {
            writeInt(1)
            writeInt(customTextColor)
        }
        if (borderWidth == null) writeInt(0) else {
            writeInt(1)
            writeInt(borderWidth)
        }
        if (borderColor == null) writeInt(0) else {
            writeInt(1)
            writeInt(borderColor)
        }
        if (customBorderColor == null) writeInt(0) else {
            writeInt(1)
            writeInt(customBorderColor)
        }
        if (backgroundColor == null) writeInt(0) else {
            writeInt(1)
            writeInt(backgroundColor)
        }
        if (customBackgroundColor == null) writeInt(0) else {
            writeInt(1)
            writeInt(customBackgroundColor)
        }
        writeDouble(characterSpacing)
        writeDouble(lineSpacing)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextEditorState> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                TextEditorState(
                    TextEditorMode.valueOf(readString()!!),
                    TextEditorFeature.valueOf(readString()!!),
                    readString()!!,
                    (1..readInt()).map { readParcelable<Font>(TextEditorState::class.java.classLoader)!! },
                    (1..readInt()).map { readInt() },
                    (1..readInt()).map { readInt() },
                    (1..readInt()).map { readInt() },
                    (1..readInt()).map { readInt() },
                    readString()!!,
                    createStringArrayList()!!,
                    readParcelable(TextEditorState::class.java.classLoader),
                    TextAlignment.valueOf(readString()!!),
                    when (readInt()) {
                        // Any non-zero flag is treated as present, and the next int is consumed as
                        // the value.
                        0 -> null
                        else -> readInt().toChar()
                    },
                    FontStyle.valueOf(readString()!!),
                    readInt(),
                    readInt(),
                    readDouble(),
                    when (readInt()) {
                        // Reads customTextColor. The five blocks after it follow the write order
                        // borderWidth, borderColor, customBorderColor, backgroundColor,
                        // customBackgroundColor.
                        0 -> null
                        else -> readInt()
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    },
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    },
                    readDouble(),
                    readDouble()
                )
            }

            // Supplies typed arrays for the Parcelable framework. The slots are null until they
            // are filled.
            override fun newArray(size: Int) = arrayOfNulls<TextEditorState>(size)
        }
    }
}
