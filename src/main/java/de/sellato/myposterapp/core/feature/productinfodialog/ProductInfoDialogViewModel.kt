/*
 * Backs a dialog that pages through a list of product items, one at a time. The items and the
 * starting index come from the required "data" navigation argument in the SavedStateHandle. The
 * current index is stored in the same handle under KEY_SELECTED_INDEX, so it outlives
 * configuration changes and restored state. The previous and next handlers write a new index into
 * the handle, which updates selectedIndex and, through it, selectedItem.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import java.io.Serializable
import kotlinx.coroutines.flow.map
import timber.log.Timber

class ProductInfoDialogViewModel(private val savedStateHandle: SavedStateHandle) :
    ViewModel() {

    // Reads the required "data" navigation argument from the saved state
    private val argsData: ProductInfoDialogArgsData = run {
        if (!savedStateHandle.contains("data")) {
            throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(ProductInfoDialogArgsData::class.java) &&
            !Serializable::class.java.isAssignableFrom(ProductInfoDialogArgsData::class.java)
        ) {
            throw UnsupportedOperationException(
                ProductInfoDialogArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<ProductInfoDialogArgsData>("data")
            ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
    }

    val items = argsData.items
    val itemCount = items.size
    /**
     * The fallback value is used only while the handle has nothing stored under
     * KEY_SELECTED_INDEX. An out-of-range argument falls back to 0: with 3 items, an index of 5
     * logs a warning and the dialog starts at 0.
     */
    val selectedIndex = savedStateHandle.getStateFlow(
        KEY_SELECTED_INDEX,
        if (argsData.selectedIndex < 0 || argsData.selectedIndex >= itemCount) {
            Timber.w("Selected index provided to product info dialog is invalid (index=${argsData.selectedIndex}, itemCount=${items.size}")
            0
        } else argsData.selectedIndex
    )

    /**
     * The current index seeds the state, so an item is available before any collector subscribes.
     * After that, each index change in the handle is mapped to its item.
     */
    val selectedItem =
        stateInWhileSubscribed(selectedIndex.map { items[it] }, items[selectedIndex.value])

    val isImageFullWidth = argsData.isImageFullWidth

    val isWideImage = argsData.isWideImage

    /**
     * Both buttons stay enabled, so stepping past either end wraps around to the other.
     */
    fun onPreviousButtonClick() {
        // Kotlin's mod gives a non-negative result. With 4 items, index 0 becomes 3, where the %
        // operator would give -1.
        savedStateHandle[KEY_SELECTED_INDEX] = (selectedIndex.value - 1).mod(itemCount)
    }

    fun onNextButtonClick() {
        // With 4 items, the last index 3 becomes (3 + 1).mod(4) = 0.
        savedStateHandle[KEY_SELECTED_INDEX] = (selectedIndex.value + 1).mod(itemCount)
    }

    companion object {
        /**
         * This key is shared by getStateFlow and both click handlers, so a write under it is what
         * moves selectedIndex.
         */
        const val KEY_SELECTED_INDEX = "KEY_SELECTED_INDEX"
    }
}
