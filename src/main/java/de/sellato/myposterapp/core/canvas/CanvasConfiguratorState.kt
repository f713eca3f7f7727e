/*
 * Holds the canvas configurator screen's UI state as an immutable value and flattens it by hand
 * into an Android Parcel, so it can be saved and restored or passed between components.
 * writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so the two methods must always be edited together. Nullable numbers
 * carry a presence marker, enums travel as their constant names, and sets or lists of custom items
 * travel as a count followed by the items.
 */
package de.sellato.myposterapp.core.canvas

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDesignFilterMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasImagePoolFilterMode

/**
 * Every property has a default, so CanvasConfiguratorState() gives an empty starting state and
 * changes are normally made through the data class copy.
 */
data class CanvasConfiguratorState(
    val selectedPageId: Int? = null,
    val selectedElementId: Int? = null,
    val isRefinementTypeSelectionEnabled: Boolean = false,
    val detailBottomSheetMode: CanvasDetailBottomSheetMode = CanvasDetailBottomSheetMode.DESIGNS,
    val imagePoolFilterMode: CanvasImagePoolFilterMode = CanvasImagePoolFilterMode.UNUSED_IMAGES,
    val designFilterModes: Set<CanvasDesignFilterMode> = emptySet(),
    val selectedDesignFilterMode: CanvasDesignFilterMode = CanvasDesignFilterMode.ALL,
    val cliparts: List<CanvasClipartInfo> = emptyList(),
    val clipartCategories: List<String> = emptyList(),
    val selectedClipartCategory: String? = null,
    val backgrounds: List<CanvasBackgroundItem> = emptyList(),
    val backgroundCategories: List<String> = emptyList(),
    val selectedBackgroundCategory: String = "assets",
    val selectedPageInitialImageInstanceIds: Set<String> = emptySet(),
    val isImageDragOngoing: Boolean = false,
    val isElementDragOngoing: Boolean = false,
    val areImagesPersisted: Boolean = false,
    val isAddToCartOngoing: Boolean = false,
    val isSaveDraftOngoing: Boolean = false,
    val isUserLoggedIn: Boolean = false,
    val saveToAccountTimestamp: Long? = null,
    val isAutoSavingToAccount: Boolean = false,
    val saveToAccountProgress: Int? = null,
) : Parcelable {
    // Nullable values are written as a 0 marker for null, or a 1 marker followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (selectedPageId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedPageId)
        }
        if (selectedElementId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedElementId)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isRefinementTypeSelectionEnabled) 1 else 0)
        // Enums are stored by name and rebuilt with valueOf, which throws IllegalArgumentException
        // if the name no longer matches a constant.
        parcel.writeString(detailBottomSheetMode.name)
        parcel.writeString(imagePoolFilterMode.name)
        // A count comes first so the reader knows how many names follow; the set's iteration order
        // is the order they are re-added to a LinkedHashSet.
        parcel.writeInt(designFilterModes.size)
        for (filterMode in designFilterModes) {
            parcel.writeString(filterMode.name)
        }
        parcel.writeString(selectedDesignFilterMode.name)
        parcel.writeInt(cliparts.size)
        for (clipart in cliparts) {
            // writeParcelable also records the item's class name, which is why the reader must
            // pass a class loader.
            parcel.writeParcelable(clipart, flags)
        }
        // writeStringList stores its own length, so no separate count is written here.
        parcel.writeStringList(clipartCategories)
        // writeString encodes null itself, so this nullable String needs no presence marker.
        parcel.writeString(selectedClipartCategory)
        parcel.writeInt(backgrounds.size)
        for (background in backgrounds) {
            parcel.writeParcelable(background, flags)
        }
        parcel.writeStringList(backgroundCategories)
        // Non-null, so the reader unwraps it with !!.
        parcel.writeString(selectedBackgroundCategory)
        parcel.writeInt(selectedPageInitialImageInstanceIds.size)
        for (selectedPageInitialImageInstanceId in selectedPageInitialImageInstanceIds) {
            parcel.writeString(selectedPageInitialImageInstanceId)
        }
        parcel.writeInt(if (isImageDragOngoing) 1 else 0)
        parcel.writeInt(if (isElementDragOngoing) 1 else 0)
        parcel.writeInt(if (areImagesPersisted) 1 else 0)
        parcel.writeInt(if (isAddToCartOngoing) 1 else 0)
        parcel.writeInt(if (isSaveDraftOngoing) 1 else 0)
        parcel.writeInt(if (isUserLoggedIn) 1 else 0)
        if (saveToAccountTimestamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written with writeLong, so the reader must use readLong here, not readInt.
            parcel.writeLong(saveToAccountTimestamp)
        }
        parcel.writeInt(if (isAutoSavingToAccount) 1 else 0)
        if (saveToAccountProgress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(saveToAccountProgress)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<CanvasConfiguratorState?> {
        override fun createFromParcel(parcel: Parcel): CanvasConfiguratorState {
            // Kotlin evaluates named arguments in the order they are written, so each readInt or
            // readString here consumes the parcel in write order. Example: selectedPageId 5 and
            // selectedElementId null are written as 1, 5, 0; the reader sees 1 and reads 5, then
            // sees 0 and yields null.
            return CanvasConfiguratorState(
                selectedPageId = if (parcel.readInt() == 0) null else parcel.readInt(),
                selectedElementId = if (parcel.readInt() == 0) null else parcel.readInt(),
                isRefinementTypeSelectionEnabled = parcel.readInt() != 0,
                detailBottomSheetMode = CanvasDetailBottomSheetMode.valueOf(parcel.readString()!!),
                imagePoolFilterMode = CanvasImagePoolFilterMode.valueOf(parcel.readString()!!),
                designFilterModes = LinkedHashSet<CanvasDesignFilterMode>().apply {
                    // The leading count drives repeat, and a count of 0 leaves the set empty.
                    repeat(parcel.readInt()) {
                        add(CanvasDesignFilterMode.valueOf(parcel.readString()!!))
                    }
                },
                selectedDesignFilterMode = CanvasDesignFilterMode.valueOf(parcel.readString()!!),
                cliparts = ArrayList<CanvasClipartInfo>().apply {
                    repeat(parcel.readInt()) {
                        // The !! holds because the writer only stored non-null items; this class's
                        // class loader is used to resolve the recorded class name.
                        add(parcel.readParcelable<CanvasClipartInfo>(CanvasConfiguratorState::class.java.classLoader)!!)
                    }
                },
                clipartCategories = parcel.createStringArrayList()!!,
                selectedClipartCategory = parcel.readString(),
                backgrounds = ArrayList<CanvasBackgroundItem>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<CanvasBackgroundItem>(CanvasConfiguratorState::class.java.classLoader)!!)
                    }
                },
                backgroundCategories = parcel.createStringArrayList()!!,
                selectedBackgroundCategory = parcel.readString()!!,
                selectedPageInitialImageInstanceIds = LinkedHashSet<String>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readString()!!)
                    }
                },
                isImageDragOngoing = parcel.readInt() != 0,
                isElementDragOngoing = parcel.readInt() != 0,
                areImagesPersisted = parcel.readInt() != 0,
                isAddToCartOngoing = parcel.readInt() != 0,
                isSaveDraftOngoing = parcel.readInt() != 0,
                isUserLoggedIn = parcel.readInt() != 0,
                saveToAccountTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                isAutoSavingToAccount = parcel.readInt() != 0,
                saveToAccountProgress = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * Gives an array of nulls of the requested size, for Android to fill when unparcelling
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<CanvasConfiguratorState?> {
            return arrayOfNulls(size)
        }

    }
}
