/*
 * Carries one accessory line of an order request as a kotlinx-serializable value (id, quantity,
 * type and optional width and height), with field-by-field equality, a matching hash and a
 * readable string form.
 */
package de.sellato.myposterapp.core.model.domain.order.api.accessory

import kotlinx.serialization.Serializable

@Serializable
public class RequestAccessory(
    public val id: String,
    public val quantity: Int,
    public val type: String,
    public val width: Int?,
    public val height: Int?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestAccessory) return false

        if (id != other.id) return false
        if (quantity != other.quantity) return false
        if (type != other.type) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + quantity
        result = 31 * result + type.hashCode()
        // A null width or height adds 0 to the hash, so null and 0 hash alike; equals still tells
        // them apart, so this only costs a hash collision.
        result = 31 * result + (width ?: 0)
        result = 31 * result + (height ?: 0)
        return result
    }

    override fun toString(): String {
        return "RequestAccessory(id=$id, quantity=$quantity, type=$type, width=$width, height=$height)"
    }
}
