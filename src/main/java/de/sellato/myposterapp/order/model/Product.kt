/*
 * Models one configured poster product (material, option, format, frame, mat, photo) and makes it
 * both kotlinx-serializable and Android Parcelable. writeToParcel writes the fields in a fixed
 * sequence, and the private Product(parcel) factory reads them back in that same sequence, so
 * adding or reordering a field means changing both. Companion helpers combine an option and a
 * frame type into production time and express availability.
 */
package de.sellato.myposterapp.order.model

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

    /**
     * Frame type recommendations win only when non-empty; otherwise the option's are used, else an
     * empty list. Example: frameType has an empty list and option has [A], giving [A].
     */
    val recommendedAccessories: List<Accessory>
        get() = (frameType?.accessoryRecommendations?.takeIf { it.isNotEmpty() } ?: option?.accessoryRecommendations) ?: emptyList()

    override fun describeContents(): Int = 0

    /**
     * Write order must match the reader exactly; booleans go out as 1 or 0 because the reader
     * treats any nonzero int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(material, flags)
        dest.writeParcelable(option, flags)
        dest.writeParcelable(format, flags)
        dest.writeInt(if (flipped) 1 else 0)
        dest.writeParcelable(frame, flags)
        dest.writeParcelable(frameType, flags)
        dest.writeParcelable(mat, flags)
        dest.writeInt(matSize)
        dest.writeParcelable(photo, flags)
        dest.writeInt(if (isConfiguredWithAr) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product = Product(parcel)

            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }

        /**
         * Returns the longer of the two times, with null counting as 0. Example: option 5 and type
         * 7 give 7.
         */
        fun calculateProductionTime(option: MaterialOption?, type: FrameType?): Int = max(
            option?.productionTime ?: 0,
            type?.productionTime ?: 0,
        )

        /**
         * Null parts or flags count as allowing express. Example: a null option with type false
         * gives false.
         */
        fun isExpressAvailable(option: MaterialOption?, type: FrameType?): Boolean = (option?.expressAvailable ?: true) && (type?.expressAvailable ?: true)
    }
}

// Reads the fields in the order written by writeToParcel.
@Suppress("DEPRECATION")
private fun Product(parcel: Parcel) = Product(
    id = parcel.readString()!!,
    material = parcel.readParcelable(Product::class.java.classLoader),
    option = parcel.readParcelable(Product::class.java.classLoader),
    format = parcel.readParcelable<Format>(Product::class.java.classLoader)!!,
    flipped = parcel.readInt() != 0,
    frame = parcel.readParcelable(Product::class.java.classLoader),
    frameType = parcel.readParcelable(Product::class.java.classLoader),
    mat = parcel.readParcelable(Product::class.java.classLoader),
    matSize = parcel.readInt(),
    photo = parcel.readParcelable(Product::class.java.classLoader),
    isConfiguredWithAr = parcel.readInt() != 0,
)
