/*
 * Holds the whole configuration of one cart product (material, option, format, frame, mat, photo)
 * and derives accessory advice, production time, express availability and size limits from it.
 * Equality, hashing and the string form are written by hand over every constructor field. The
 * companion functions join a material option or material with a frame type: production time takes
 * the larger value, express needs both sides to allow it, and size ranges intersect both limits
 * through intersectRanges, with a missing side treated as unbounded.
 */
package de.sellato.myposterapp.core.type.domain.cart

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.type.domain.Photo
import kotlin.math.max

class Product(
    @SerializedName("id") val id: String,
    @SerializedName("material") val material: Material?,
    @SerializedName("option") val option: MaterialOption?,
    @SerializedName("format") val format: Format,
    @SerializedName("flipped") val flipped: Boolean,
    @SerializedName("frame") val frame: Frame?,
    @SerializedName("frameType") val frameType: FrameType?,
    @SerializedName("mat") val mat: Mat?,
    @SerializedName("matSize") val matSize: Int,
    @SerializedName("photo") val photo: Photo?,
    @SerializedName("isConfiguredWithAr") val isConfiguredWithAr: Boolean
) {

    /*
     * Accessories
     */

    fun getRecommendedAccessories(): List<Accessory> {
        // Frame type recommendations win only when present and non-empty; a null frame type or a
        // null list makes the check null, not false, so the option decides.
        if (frameType?.accessoryRecommendations?.isEmpty() == false) {
            return frameType.accessoryRecommendations
        }

        // Falls back to an empty list when the option or its recommendations are null.
        return option?.accessoryRecommendations ?: listOf()
    }

    /**
     * Reference identity short-circuits; otherwise every constructor field must match.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is Product &&
                id == other.id &&
                material == other.material &&
                option == other.option &&
                format == other.format &&
                flipped == other.flipped &&
                frame == other.frame &&
                frameType == other.frameType &&
                mat == other.mat &&
                matSize == other.matSize &&
                photo == other.photo &&
                isConfiguredWithAr == other.isConfiguredWithAr
    }

    /**
     * Mixes the same fields as equals with multiplier 31, nulls as 0 and booleans as 1 or 0, so
     * equal products hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (material?.hashCode() ?: 0)
        result = 31 * result + (option?.hashCode() ?: 0)
        result = 31 * result + format.hashCode()
        result = 31 * result + (if (flipped) 1 else 0)
        result = 31 * result + (frame?.hashCode() ?: 0)
        result = 31 * result + (frameType?.hashCode() ?: 0)
        result = 31 * result + (mat?.hashCode() ?: 0)
        result = 31 * result + matSize
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (if (isConfiguredWithAr) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Product(id=$id, material=$material, option=$option, format=$format, flipped=$flipped, frame=$frame, frameType=$frameType, mat=$mat, matSize=$matSize, photo=$photo, isConfiguredWithAr=$isConfiguredWithAr)"
    }

    companion object {
        /**
         * A missing value counts as 0, e.g. option 5 and frame type 7 gives 7; both null gives 0.
         */
        fun calculateProductionTime(option: MaterialOption?, frameType: FrameType?): Int {
            val optionProductionTime = option?.productionTime ?: 0
            val frameTypeProductionTime = frameType?.productionTime ?: 0
            return max(optionProductionTime, frameTypeProductionTime)
        }

        /**
         * A missing side counts as available, so the result is false only when a present side
         * reports false.
         */
        fun isExpressAvailable(option: MaterialOption?, frameType: FrameType?): Boolean {
            val isExpressAvailableForOption = option?.expressAvailable ?: true
            val isExpressAvailableForFrameType = frameType?.expressAvailable ?: true
            return isExpressAvailableForOption && isExpressAvailableForFrameType
        }

        /**
         * Missing bounds widen to 0 and Int.MAX_VALUE so the other side alone decides, e.g.
         * material 20..100 and frame type 30..120 give 30..100.
         */
        fun calculateWidthRange(material: Material?, frameType: FrameType?): IntRange {
            return intersectRanges(
                material?.minWidth ?: 0,
                material?.maxWidth ?: Int.MAX_VALUE,
                frameType?.minWidth ?: 0,
                frameType?.maxWidth ?: Int.MAX_VALUE
            )
        }

        /**
         * Same rule as the width range, applied to the height limits.
         */
        fun calculateHeightRange(material: Material?, frameType: FrameType?): IntRange {
            return intersectRanges(
                material?.minHeight ?: 0,
                material?.maxHeight ?: Int.MAX_VALUE,
                frameType?.minHeight ?: 0,
                frameType?.maxHeight ?: Int.MAX_VALUE
            )
        }
    }
}
