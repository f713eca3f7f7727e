/*
 * Lists the photobox paper materials. Each gets a JSON name, which toString also returns, and a
 * short SKU code.
 */
package de.sellato.myposterapp.core.type.domain.photobox

import com.google.gson.annotations.SerializedName

enum class PhotoboxMaterial {
    /**
     * The annotation and toString share one constant, so the JSON value and the string form stay
     * identical.
     */
    @SerializedName(TYPE_FOTOPAPIER_GLAENZEND)
    FOTOPAPIER_GLAENZEND {
        override fun toString() = TYPE_FOTOPAPIER_GLAENZEND
        override val sku get() = SKU_FOTOPAPIER_GLAENZEND
    },
    @SerializedName(TYPE_FOTOPAPIER_MATT)
    FOTOPAPIER_MATT {
        override fun toString() = TYPE_FOTOPAPIER_MATT
        override val sku get() = SKU_FOTOPAPIER_MATT
    },
    @SerializedName(TYPE_HAHNEMUEHLE)
    HAHNEMUEHLE {
        override fun toString() = TYPE_HAHNEMUEHLE
        override val sku get() = SKU_HAHNEMUEHLE
    };

    /**
     * Each constant overrides this with one of the short codes from the companion.
     */
    abstract val sku: String

    /**
     * These are compile-time constants, which is what lets the annotations on the enum entries
     * refer to them.
     */
    companion object {
        private const val TYPE_FOTOPAPIER_GLAENZEND = "poster"
        private const val TYPE_FOTOPAPIER_MATT = "fotopapier-matt"
        private const val TYPE_HAHNEMUEHLE = "hahnemuehle"

        private const val SKU_FOTOPAPIER_GLAENZEND = "po"
        private const val SKU_FOTOPAPIER_MATT = "mt"
        private const val SKU_HAHNEMUEHLE = "hm"
    }
}
