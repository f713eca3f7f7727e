/*
 * Models an accessory cart entry that Gson fills from the annotated keys and that becomes a
 * RequestAccessory when ordering; changing its quantity yields a new copy, and it is never
 * editable.
 */
package de.sellato.myposterapp.core.type.domain.cart

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.accessory.RequestAccessory
import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.Format

data class AccessoryArticle(
    @SerializedName("id")
    override val id: String,

    @SerializedName("accessory")
    val accessory: Accessory,

    @SerializedName("format")
    val format: Format? = null,

    @SerializedName("quantity")
    override val quantity: Int = 1
) : Article() {

    override val type: String
        get() = accessory.type

    override fun setQuantity(quantity: Int) = copy(quantity = quantity)

    /**
     * Width and height are sent as null when no format is set, and the accessory's own type is
     * sent as the article type.
     */
    fun toRequestAccessory() = RequestAccessory(
        id,
        quantity,
        accessory.type,
        format?.width,
        format?.height
    )

    override val isEditable: Boolean
        get() = false
}
