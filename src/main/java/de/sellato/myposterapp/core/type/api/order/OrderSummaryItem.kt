/*
 * One line of the order summary as parsed by Gson. style and sku are private and feed only
 * equality, hashing and toString.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

class OrderSummaryItem {
    @SerializedName("style") private val style: String? = null
    @SerializedName("type") var type: String? = null
        private set
    @SerializedName("value") var value: Float = 0.toFloat()
        private set
    @SerializedName("name") var name: String? = null
        private set
    @SerializedName("sku") private val sku: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OrderSummaryItem) return false

        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // Float.hashCode agrees with this.
        return style == other.style && type == other.type && value.compareTo(other.value) == 0 && name == other.name && sku == other.sku
    }

    override fun hashCode(): Int {
        // A null string counts as 0 in the hash.
        var result = style?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + value.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "OrderSummaryItem(style=$style, type=$type, value=$value, name=$name, sku=$sku)"
}
