/*
 * Product describes one configured print item: material, option, format, frame, frame type, mat,
 * photo and an AR flag. It is serializable and also parcelable through hand-written code, where
 * writeToParcel and CREATOR must handle the fields in exactly the same order. Each nullable field
 * is written after an int flag, 0 for null and 1 for present. The companion helpers combine
 * production time and express availability from a material option and a frame type.
 */
package de.sellato.myposterapp.core.model.domain.order

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.Photo
import kotlinx.serialization.Serializable
import kotlin.math.max

@Serializable
data class Product(
    val id: String,
    val material: Material?,
    val option: MaterialOption?,
    val format: Format,
    val flipped: Boolean = false,
    val frame: Frame?,
    val frameType: FrameType?,
    val mat: Mat?,
    val matSize: Int,
    val photo: Photo?,
    val isConfiguredWithAr: Boolean,
) : Parcelable {
    // Frame type recommendations take precedence over those of the material option
    val recommendedAccessories: List<Accessory>
        get() {
            return when {
                // The safe calls yield null when frameType or its list is missing, so "== true"
                // sends both null and empty lists to the option branch. For example, with no frame
                // type and option types [A, B], the result is two Accessory objects. With neither
                // present, it is an empty list.
                frameType?.accessoryRecommendations?.isNotEmpty() == true ->
                    frameType.accessoryRecommendations
                else ->
                    option?.accessoryRecommendationTypes?.map { Accessory(it) } ?: listOf()
            }
        }

    companion object {
        /**
         * The longer of the two times wins, and a missing part counts as 0. For example, option 5
         * and type 7 give 7, and both null give 0.
         */
        fun calculateProductionTime(option: MaterialOption?, type: FrameType?): Int {
            return max(option?.productionTime ?: 0, type?.productionTime ?: 0)
        }

        /**
         * A null part places no limit, so express needs every present part to allow it. Both null
         * gives true.
         */
        fun isExpressAvailable(option: MaterialOption?, type: FrameType?): Boolean {
            return (option == null || option.expressAvailable) &&
                (type == null || type.expressAvailable)
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Product> {
                // Reads mirror writeToParcel step by step. Each leading int chooses between null
                // and a nested createFromParcel, and any change in order shifts every later read.
                override fun createFromParcel(source: Parcel) =
                    Product(
                        id = source.readString()!!,
                        material =
                            if (source.readInt() == 0) null else parcelableCreator<Material>().createFromParcel(source),
                        option =
                            if (source.readInt() == 0) {
                                null
                            } else {
                                MaterialOption.CREATOR.createFromParcel(
                                    source
                                )
                            },
                        format = Format.CREATOR.createFromParcel(source),
                        flipped = source.readInt() != 0,
                        frame = if (source.readInt() == 0) null else Frame.CREATOR.createFromParcel(source),
                        frameType =
                            if (source.readInt() == 0) {
                                null
                            } else {
                                FrameType.CREATOR.createFromParcel(
                                    source
                                )
                            },
                        mat = if (source.readInt() == 0) null else Mat.CREATOR.createFromParcel(source),
                        matSize = source.readInt(),
                        photo = if (source.readInt() == 0) null else parcelableCreator<Photo>().createFromParcel(source),
                        isConfiguredWithAr = source.readInt() != 0,
                    )

                override fun newArray(size: Int) = arrayOfNulls<Product?>(size)
            }
    }

    /**
     * Returning 0 reports that the parcel contents carry no special objects such as file
     * descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (material == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            material.writeToParcel(dest, flags)
        }
        if (option == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            option.writeToParcel(dest, flags)
        }
        // format is non-null, so it is written without a presence flag, and the reader expects
        // none.
        format.writeToParcel(dest, flags)
        dest.writeInt((if (flipped) 1 else 0))
        if (frame == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            frame.writeToParcel(dest, flags)
        }
        if (frameType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            frameType.writeToParcel(dest, flags)
        }
        if (mat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mat.writeToParcel(dest, flags)
        }
        // matSize is a plain int and is always written, even when mat is null.
        dest.writeInt(matSize)
        if (photo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photo.writeToParcel(dest, flags)
        }
        // Booleans are stored as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt((if (isConfiguredWithAr) 1 else 0))
    }
}
