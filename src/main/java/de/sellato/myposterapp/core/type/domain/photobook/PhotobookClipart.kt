/*
 * Holds one clipart entry filled by Gson from the annotated JSON keys. Setters are private, so
 * values come from deserialization, and keys that are absent leave null or zero defaults.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

class PhotobookClipart {
    @SerializedName("category")
    var category: String? = null
        private set

    @SerializedName("clipartImageEntityId")
    var clipartImageEntityId: Int = 0
        private set

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("imageHeight")
    var imageHeight: Int = 0
        private set

    @SerializedName("imageWidth")
    var imageWidth: Int = 0
        private set

    @SerializedName("src")
    var src: String? = null
        private set
}
