/*
 * Holds the collage editor's full state as one immutable value that Gson serializes, with JSON
 * keys pinned by SerializedName so renaming a property keeps stored data readable. Derived flags
 * at the end combine stored fields, and text positions treat any negative value as none.
 * returnOnCancelState nests a whole earlier state and also accepts the alternate key
 * beforeChangeModeState.
 */
package de.sellato.myposterapp.core.collage

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.texteditor.TextEditorMode
import de.sellato.myposterapp.core.type.domain.CollageParameters
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.collage.Collage
import de.sellato.myposterapp.core.type.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.type.domain.collage.CollageLayout

/**
 * Gson reads private fields such as textColorPickerShown and customTextColor by reflection, so
 * they are still written and restored.
 */
data class CollageState(
    @SerializedName("collage")
    val collage: Collage,
    @SerializedName("formatGroups")
    val formatGroups: List<CollageFormatGroup>,
    @SerializedName("layouts")
    val layouts: List<CollageLayout>,
    @SerializedName("selectedTextPosition")
    val selectedTextPosition: Int,
    @SerializedName("editTextPosition")
    val editTextPosition: Int,
    @SerializedName("parameters")
    val parameters: CollageParameters,
    @SerializedName("layoutsSelectorShown")
    val layoutsSelectorShown: Boolean,
    @SerializedName("formatGroupsShown")
    val formatGroupsShown: Boolean,
    @SerializedName("fillSettingsShown")
    val fillSettingsShown: Boolean,
    @SerializedName("backgroundColorPickerShown")
    val backgroundColorPickerShown: Boolean,
    @SerializedName("textColorPickerShown")
    private val textColorPickerShown: Boolean,
    @SerializedName("customBackgroundColor")
    val customBackgroundColor: Int?,
    @SerializedName("customTextColor")
    private val customTextColor: Int?,
    @SerializedName("marginsLinked")
    val marginsLinked: Boolean,
    @SerializedName("textEditorMode")
    val textEditorMode: TextEditorMode?,
    @SerializedName("moveModeActive")
    val moveModeActive: Boolean,
    @SerializedName("unusedImages")
    val unusedImages: List<Image>,
    @SerializedName("returnOnCancelState", alternate = ["beforeChangeModeState"])
    val returnOnCancelState: CollageState?,
    @SerializedName("persistingImages")
    val persistingImages: Boolean,
) {
    // Only the layouts selector and fill settings raise the bottom sheet; the format group and
    // color picker flags do not affect it.
    val isBottomSheetVisible get() = layoutsSelectorShown || fillSettingsShown
    // Edit mode holds whenever editTextPosition is zero or more, so -1 means no text is being
    // edited.
    val isEditTextMode get() = editTextPosition >= 0
    // Editing also counts as selection: selectedTextPosition -1 with editTextPosition 2 still
    // yields true.
    val isTextSelected get() = selectedTextPosition >= 0 || editTextPosition >= 0
    // True for text editing or move mode, whichever is active.
    val isChangeModeActive get() = editTextPosition >= 0 || moveModeActive
}
