/*
 * Models an accessory order line, optionally with a format, that can be serialized and parcelled;
 * its type comes from the accessory and it is never editable.
 */
package de.sellato.myposterapp.core.model.domain.order

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AccessoryArticle(
    override val id: String,
    val accessory: Accessory,
    val format: Format? = null,
    override val quantity: Int = 1,
) : Article(), Parcelable {
    override val type: String
        get() = accessory.type

    override val isEditable: Boolean
        get() = false

    override fun setQuantity(quantity: Int): Article {
        // Returns a new copy with the new quantity; this instance stays unchanged.
        return copy(quantity = quantity)
    }
}
