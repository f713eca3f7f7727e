/*
 * Models one image as a parcelable, serializable value and derives its keys from the stored
 * fields. instanceId tells apart copies of the same image, uploadId depends on provider and
 * effect, and isExemptFromImagePool links the two.
 */
package de.sellato.myposterapp.core.model.domain.image

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.md5
import java.util.Date
import kotlin.random.Random
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Image(
    val id: String,
    val url: String,
    val size: Size,
    @Serializable(with = DateSerializer::class) @SerialName("timestamp") val internalTimestamp: Date?,
    val directoryId: String? = null,
    val collageKey: String? = null,
    val collageImage: Boolean? = false,
    val quantity: Int = 1,
    @SerialName("provider") val providerType: ImageProviderType = ImageProviderType.LOCAL,
    val mimeType: String? = null,
    @SerialName("effect") val imageEffect: ImageEffect = ImageEffect.ORIGINAL,
    val subjectBoundingBox: RectF? = null,
    val instanceNumber: Long? = null,
    val isFromNewGenerationImageUpload: Boolean = false,
) : Parcelable {
    companion object {
        private const val INSTANCE_ID_SEPARATOR = "_"
    }

    /**
     * Adds the separator and number only when instanceNumber is set: id "a1" with 7 gives "a1_7",
     * otherwise just "a1".
     */
    val instanceId: String
        get() = if (instanceNumber == null) id else "$id$INSTANCE_ID_SEPARATOR$instanceNumber"

    /**
     * A missing timestamp falls back to the epoch, so readers never get null.
     */
    val timestamp: Date
        get() = internalTimestamp ?: (Date(0))

    // Shared-album originals keep their own id; everything else is keyed by id and effect.
    val uploadId: String
        get() {
            return if (providerType == ImageProviderType.SHARED_ALBUM && this.isExemptFromImagePool) {
                id
            } else {
                // Hashes the id joined with the effect's string form, so each effect of one image
                // gets its own upload id.
                md5("$id$imageEffect")
            }
        }

    val isCollage: Boolean
        get() = collageKey != null || collageImage == true

    val isExemptFromImagePool: Boolean
        get() = providerType.hasBackendImages && imageEffect == ImageEffect.ORIGINAL

    /**
     * Returns a changed copy and leaves this instance as it is, so the same image can appear again
     * under a new instanceId.
     */
    fun setRandomInstanceNumber(): Image {
        return this.copy(instanceNumber = Random.nextLong())
    }
}

/**
 * Size of the variant the app loads for this image (the base variant of backend images keeps the
 * image's size).
 */
val Image.baseVariantSize: Size
    get() = size
