/*
 * Holds the whole editing state of a collage screen: the collage, its format groups and layouts,
 * text positions, which panels are open, custom colors and unused images. It is written to and
 * read from an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order. Nullable values are prefixed by a 0/1 flag and lists by their
 * size. returnOnCancelState nests another CollageState, so parceling recurses down that chain
 * until it reaches a null.
 */
package de.sellato.myposterapp.core.model.domain.collage

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.CollageParameters
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import kotlinx.serialization.Serializable

@Serializable
data class CollageState(
    val collage: Collage,
    val formatGroups: List<CollageFormatGroup>,
    val layouts: List<CollageLayout>,
    val selectedTextPosition: Int,
    val editTextPosition: Int,
    val parameters: CollageParameters,
    val layoutsSelectorShown: Boolean,
    val formatGroupsShown: Boolean,
    val fillSettingsShown: Boolean,
    val backgroundColorPickerShown: Boolean,
    val textColorPickerShown: Boolean,
    val customBackgroundColor: Int? = null,
    val customTextColor: Int? = null,
    val marginsLinked: Boolean,
    val textEditorMode: TextEditorMode?,
    val moveModeActive: Boolean,
    val unusedImages: List<Image>,
    val returnOnCancelState: CollageState?,
    val persistingImages: Boolean,
) : Parcelable {

    /**
     * A negative position means no text, so this is true while some text is edited or move mode is
     * on.
     */
    val isChangeModeActive: Boolean
        get() = editTextPosition >= 0 || moveModeActive

    val isEditTextMode: Boolean
        get() = editTextPosition >= 0

    /**
     * A text being edited also counts as selected, e.g. selectedTextPosition -1 with
     * editTextPosition 2 gives true.
     */
    val isTextSelected: Boolean
        get() = selectedTextPosition >= 0 || editTextPosition >= 0

    val isBottomSheetVisible: Boolean
        get() = layoutsSelectorShown || fillSettingsShown

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any added, removed or reordered write here must be mirrored in createFromParcel, or every
     * later field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        collage.writeToParcel(parcel, flags)
        // Lists are written as their size followed by the items
        parcel.writeInt(formatGroups.size)
        formatGroups.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(layouts.size)
        layouts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(selectedTextPosition)
        parcel.writeInt(editTextPosition)
        parameters.writeToParcel(parcel, flags)
        parcel.writeInt(if (layoutsSelectorShown) 1 else 0)
        parcel.writeInt(if (formatGroupsShown) 1 else 0)
        parcel.writeInt(if (fillSettingsShown) 1 else 0)
        parcel.writeInt(if (backgroundColorPickerShown) 1 else 0)
        parcel.writeInt(if (textColorPickerShown) 1 else 0)
        // The presence flag keeps null distinct from every Int value, so no color value has to be
        // reserved to mean "none".
        if (customBackgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customBackgroundColor)
        }
        if (customTextColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customTextColor)
        }
        parcel.writeInt(if (marginsLinked) 1 else 0)
        if (textEditorMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its name, so a constant renamed between writing and reading
            // makes valueOf throw when the parcel is read.
            parcel.writeString(textEditorMode.name)
        }
        parcel.writeInt(if (moveModeActive) 1 else 0)
        parcel.writeInt(unusedImages.size)
        unusedImages.forEach { it.writeToParcel(parcel, flags) }
        if (returnOnCancelState == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested state is written inline with the same layout, ending where its own
            // persistingImages flag ends.
            returnOnCancelState.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (persistingImages) 1 else 0)
    }

    companion object {
        const val NO_CUSTOM_COLOR = Int.MAX_VALUE

        @JvmField
        final val CREATOR: Parcelable.Creator<CollageState> = object : Parcelable.Creator<CollageState> {
            override fun createFromParcel(parcel: Parcel): CollageState {
                return CollageState(
                    collage = parcelableCreator<Collage>().createFromParcel(parcel),
                    formatGroups = List(parcel.readInt()) {
                        CollageFormatGroup.CREATOR.createFromParcel(parcel)
                    },
                    layouts = List(parcel.readInt()) {
                        parcelableCreator<CollageLayout>().createFromParcel(parcel)
                    },
                    selectedTextPosition = parcel.readInt(),
                    editTextPosition = parcel.readInt(),
                    parameters = parcelableCreator<CollageParameters>().createFromParcel(parcel),
                    layoutsSelectorShown = parcel.readInt() != 0,
                    formatGroupsShown = parcel.readInt() != 0,
                    fillSettingsShown = parcel.readInt() != 0,
                    backgroundColorPickerShown = parcel.readInt() != 0,
                    textColorPickerShown = parcel.readInt() != 0,
                    customBackgroundColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                    customTextColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                    marginsLinked = parcel.readInt() != 0,
                    textEditorMode = if (parcel.readInt() == 0) null else TextEditorMode.valueOf(parcel.readString()!!),
                    moveModeActive = parcel.readInt() != 0,
                    unusedImages = List(parcel.readInt()) {
                        parcelableCreator<Image>().createFromParcel(parcel)
                    },
                    returnOnCancelState = if (parcel.readInt() == 0) null else CollageState.CREATOR.createFromParcel(parcel),
                    persistingImages = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<CollageState?> {
                return arrayOfNulls(size)
            }
        }

    }
}
