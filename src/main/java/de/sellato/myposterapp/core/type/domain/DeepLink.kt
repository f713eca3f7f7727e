/*
 * Holds a deep link as Gson fills it from JSON; setters are private and the screen ids hidden, so
 * other code can only read the identifier, paths and resolved screenId.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName

class DeepLink {
    @SerializedName("unique_identifier")
    var uniqueIdentifier: String? = null
        private set

    @SerializedName("paths")
    var paths: List<String>? = null
        private set

    @SerializedName("context_identifier")
    private var productContextId: String? = null

    @SerializedName("shop_identifier")
    private var shopId: String? = null

    /**
     * Prefers the product context id and falls back to the shop id, giving null when both are
     * missing.
     */
    val screenId get() = productContextId ?: shopId

    /**
     * Compares all four fields, including the two private ones, so links differing only in screen
     * source are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is DeepLink && uniqueIdentifier == other.uniqueIdentifier &&
                paths == other.paths && productContextId == other.productContextId && shopId == other.shopId
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so missing fields do not
        // throw.
        var result = uniqueIdentifier.hashCode()
        result = 31 * result + paths.hashCode()
        result = 31 * result + productContextId.hashCode()
        result = 31 * result + shopId.hashCode()
        return result
    }

    override fun toString(): String =
            "DeepLink(uniqueIdentifier=$uniqueIdentifier, paths=$paths, productContextId=$productContextId, shopId=$shopId)"
}
