package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.config.supportedMimeTypes

class GooglePhotosMediaItem {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("baseUrl")
    private val baseUrl: String? = null

    @SerializedName("mimeType")
    private val mimeType: String? = null

    @SerializedName("mediaMetadata")
    val metadata: GooglePhotosMediaMetadata? = null

    val thumbnailUrl: String?
        get() = createGooglePhotosImageUrl(baseUrl, 300)

    /**
     * Requests the image at its full metadata width, so metadata must be present.
     */
    val fullImageUrl: String
        get() = createGooglePhotosImageUrl(baseUrl, metadata!!.width)

    /**
     * Only MIME types in supportedMimeTypes count as images. Other items are filtered out of image
     * lists.
     */
    val isImage: Boolean
        get() = supportedMimeTypes.contains(mimeType)

    /**
     * Compares all four serialized fields, the private ones included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is GooglePhotosMediaItem &&
            id == other.id &&
            baseUrl == other.baseUrl &&
            mimeType == other.mimeType &&
            metadata == other.metadata
    }

    /**
     * Hashes the same fields as equals with multiplier 31. Change both together.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = result * 31 + (baseUrl?.hashCode() ?: 0)
        result = result * 31 + (mimeType?.hashCode() ?: 0)
        return result * 31 + (metadata?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "GooglePhotosMediaItem(id=$id, baseUrl=$baseUrl, mimeType=$mimeType, metadata=$metadata)"
}
