/*
 * Keeps the state of the photobook type selection screen: the loaded items, the selection as
 * positions and enum values, and two entry flags. It is copied through a Parcel by hand, with
 * writeToParcel and createFromParcel sharing one field order. Derived getters resolve the
 * selection in steps, from item by position to photobook by paper and format position to
 * refinement by type. A missing step at any point yields null instead of throwing.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import de.sellato.myposterapp.photobook.model.PhotobookRefinement

data class PhotobookTypeSelectionState(
    val isLoading: Boolean,
    val items: List<PhotobookTypeSelectionItem>,

    val selectedItemPosition: Int,
    val selectedPaper: PhotobookPaper?,
    val selectedFormatPosition: Int,
    val selectedRefinementType: RefinementType?,

    val isTemplateEntry: Boolean,
    val isRefinementDisabled: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookTypeSelectionState> {
            override fun newArray(size: Int) = arrayOfNulls<PhotobookTypeSelectionState>(size)

            override fun createFromParcel(parcel: Parcel): PhotobookTypeSelectionState {
                val isLoading = parcel.readInt() != 0
                val itemsSize = parcel.readInt()
                val items = ArrayList<PhotobookTypeSelectionItem>(itemsSize)
                repeat(itemsSize) {
                    // Each item is read straight through the item CREATOR because writeToParcel
                    // writes items inline without class names.
                    items.add(PhotobookTypeSelectionItem.CREATOR.createFromParcel(parcel))
                }
                val selectedItemPosition = parcel.readInt()
                // Nullable enums are stored as a 1 or 0 presence flag, followed by the name only
                // when the flag is 1.
                val selectedPaper = if (parcel.readInt() != 0)
                    PhotobookPaper.valueOf(parcel.readString()!!) else null
                val selectedFormatPosition = parcel.readInt()
                val selectedRefinementType = if (parcel.readInt() != 0)
                    RefinementType.valueOf(parcel.readString()!!) else null

                val isTemplateEntry = parcel.readInt() != 0
                val isRefinementDisabled = parcel.readInt() != 0

                return PhotobookTypeSelectionState(
                    isLoading, items, selectedItemPosition, selectedPaper, selectedFormatPosition,
                    selectedRefinementType, isTemplateEntry, isRefinementDisabled
                )
            }
        }
    }

    /**
     * getOrNull turns a negative or too-large position into null, so the stored position is never
     * range-checked.
     */
    val selectedItem: PhotobookTypeSelectionItem? get() = items.getOrNull(selectedItemPosition)
    val selectedPhotobook: Photobook?
        get() {
            // For example, with paper P and format position 2, this takes the third photobook of
            // the selected item's P list, or null if that list is shorter.
            return selectedPaper?.let { selectedItem?.variants?.get(it) }?.getOrNull(selectedFormatPosition)
        }
    val selectedRefinement: PhotobookRefinement?
        get() {
            // Returns the first refinement whose type equals selectedRefinementType.
            return selectedPhotobook?.refinements?.find { it.type == selectedRefinementType }
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoading) 1 else 0)
        // Items are written inline, without class names, to match createFromParcel
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(selectedItemPosition)
        dest.writeInt(if (selectedPaper != null) 1 else 0)
        // The name is written only when non-null, which matches the reader's check of the flag
        // before it reads a string.
        selectedPaper?.let { dest.writeString(it.name) }
        dest.writeInt(selectedFormatPosition)
        dest.writeInt(if (selectedRefinementType != null) 1 else 0)
        selectedRefinementType?.let { dest.writeString(it.name) }
        // The two flags are written last, in the same order the reader expects.
        dest.writeInt(if (isTemplateEntry) 1 else 0)
        dest.writeInt(if (isRefinementDisabled) 1 else 0)
    }
}
