/*
 * Describes a bestseller tile that is decoded from JSON and passed between Android components
 * through a hand-written Parcelable. writeToParcel and Creator.createFromParcel must stay in step:
 * first the title, then the image path, then an int flag telling whether the context follows.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductTileBestseller(
    @SerialName("title") val title: String,
    @SerialName("image_path") val imagePath: String,
    @SerialName("context") val context: ProductTileBestsellerContexts?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(imagePath)

            // A 0/1 marker comes before the optional context so the reader knows whether to read
            // it. Changing this order breaks createFromParcel.
            if (context == null) {
                writeInt(0)
            } else {
                writeInt(1)
                context.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductTileBestseller> = Creator()
    }

    class Creator : Parcelable.Creator<ProductTileBestseller> {
        /**
         * Reads the fields in the exact order writeToParcel wrote them. Both strings are asserted
         * non-null, so a parcel without them throws.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ProductTileBestseller(
                readString()!!,
                readString()!!,
                if (readInt() == 0) {
                    null
                } else {
                    parcelableCreator<ProductTileBestsellerContexts>().createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ProductTileBestseller>(size)
    }

    /**
     * The data-class hash, as text, serves as the id, so tiles with equal title, image path and
     * context share an id.
     */
    val id: String
        get() = hashCode().toString()
}
