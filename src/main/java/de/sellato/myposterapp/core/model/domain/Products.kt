/*
 * Holds the serializable product catalogue and finds frames, frame types and materials by type
 * string, returning null when nothing matches. A frame type is found in two steps: first its
 * parent frame by prefix, then an exact match among that frame's types.
 */
package de.sellato.myposterapp.core.model.domain

import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photowall.Photowall
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Products(
    val defaults: ProductDefaults,
    val materials: List<Material>,
    val frames: List<Frame>,
    val accessories: List<Accessory>,
    val photoboxes: List<Photobox>,
    val photowalls: List<Photowall>,
    @SerialName("gift_vouchers")
    val giftVouchers: List<GiftVoucher>,
) {
    fun findFrame(frameType: String): Frame? {
        return frames.find { it.type == frameType }
    }

    /**
     * Takes the first frame in list order whose type is a prefix, so a shorter frame type listed
     * earlier wins over a longer one.
     */
    fun findFrameForFrameType(frameTypeType: String): Frame? {
        /* A FrameType's type starts with the type of its parent frame. */
        return frames.find { frameTypeType.startsWith(it.type) }
    }

    fun findFrameType(frameTypeType: String): FrameType? {
        // Null if no parent frame matches or that frame lacks this exact type.
        return findFrameForFrameType(frameTypeType)?.frameTypes?.find { it.type == frameTypeType }
    }

    fun findMaterial(materialType: String): Material? {
        return materials.find { it.type == materialType }
    }
}
