/*
 * Immutable screen state for the preview: the room list, which room is selected, the optional
 * final price, and loading and add-to-cart flags.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.price.Price
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotowallPreviewState(
    val rooms: List<PhotowallPreviewRoom>,
    val selectedRoomPosition: Int,
    val price: Price.FinalPrice?,
    val isPriceLoading: Boolean,
    val isAddToCartOngoing: Boolean
) : Parcelable {
    /**
     * Throws if selectedRoomPosition is outside rooms, including when rooms is empty.
     */
    fun getSelectedRoom(): PhotowallPreviewRoom = rooms[selectedRoomPosition]
}
