/*
 * Describes one article line of an order as Gson reads it from JSON. Each field keeps its declared
 * default, such as null, 0 or false, when its key is missing. equals, hashCode and toString are
 * written out over the same seven fields, so articles with matching content compare equal and hash
 * alike.
 */
package de.sellato.myposterapp.core.type.domain.account

import com.google.gson.annotations.SerializedName

class CustomerOrderArticle {

    @SerializedName("number")
    val number: String? = null
    @SerializedName("name")
    val name: String? = null
    @SerializedName("quantity")
    val quantity: Int = 0
    @SerializedName("is_reorderable")
    val reorderable: Boolean = false
    @SerializedName("price")
    val price: Float = 0.toFloat()
    @SerializedName("state")
    val status: CustomerOrderStatus? = null
    @SerializedName("image_url")
    val imageUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CustomerOrderArticle) return false

        // This cast cannot give null because the is-check above has already passed, so the !!
        // below cannot throw. status is compared by identity, which is enough for enum constants.
        val that = other as CustomerOrderArticle?

        return number == that!!.number &&
                name == that.name &&
                quantity == that.quantity &&
                reorderable == that.reorderable &&
                java.lang.Float.compare(price, that.price) == 0 &&
                status === that.status &&
                (if (imageUrl != null) imageUrl == that.imageUrl else that.imageUrl == null)

    }

    override fun hashCode(): Int {
        // Fields are folded in with the multiply-by-31 scheme, and each null field adds 0.
        var result = if (number != null) number.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + quantity
        result = 31 * result + if (reorderable) 1 else 0
        // floatToIntBits agrees with Float.compare in equals: NaN prices hash alike, and 0.0 and
        // -0.0 hash apart, so equal articles keep equal hashes.
        result = 31 * result + java.lang.Float.floatToIntBits(price)
        result = 31 * result + if (status != null) status.hashCode() else 0
        result = 31 * result + if (imageUrl != null) imageUrl.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "CustomerOrderArticle(number=$number, name=$name, quantity=$quantity, reorderable=$reorderable, price=$price, status=$status, imageUrl=$imageUrl)"
    }
}
