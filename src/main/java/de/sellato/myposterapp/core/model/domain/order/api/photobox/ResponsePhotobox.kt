/*
 * Holds one photobox order line parsed from snake_case JSON and makes it Parcelable. writeToParcel
 * and Creator.createFromParcel must handle the fields in exactly the same order, nested images
 * included, or every later value is misread.
 */
package de.sellato.myposterapp.core.model.domain.order.api.photobox

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.order.api.OrderResponseArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePhotobox(
    override val id: String,
    val number: String,
    override val name: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName("price_current") override val priceCurrent: Float,
    @SerialName("price_original") override val priceOriginal: Float,
    @SerialName("price_current_net_euro") override val priceCurrentNetEuro: Float,
    @SerialName("photobox_photo_images") val images: List<ResponsePhotoboxImage>,
    @SerialName("xmas_message") override val xmasMessage: String?
) : OrderResponseArticle, Parcelable {
    /**
     * Fields are written in constructor order. The images list is preceded by its size so the
     * reader knows how many nested entries follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(number)
        writeString(name)
        writeString(sku)
        writeInt(quantity)
        writeFloat(priceCurrent)
        writeFloat(priceOriginal)
        writeFloat(priceCurrentNetEuro)
        writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        writeString(xmasMessage)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ResponsePhotobox> {
        override fun createFromParcel(parcel: Parcel): ResponsePhotobox = with(parcel) {
            // These strings are non-null in the model, so a null read here throws instead of
            // building an invalid object.
            val id = readString()!!
            val number = readString()!!
            val name = readString()!!
            val sku = readString()!!
            val quantity = readInt()
            val priceCurrent = readFloat()
            val priceOriginal = readFloat()
            val priceCurrentEuroNetto = readFloat()
            val imagesCount = readInt()
            // Reads imagesCount nested images in place from the same parcel. For example, a count
            // of 2 consumes two internalId/id pairs before xmasMessage is read.
            val images =
                (0 until imagesCount).map { ResponsePhotoboxImage.CREATOR.createFromParcel(this) }
            val xmasMessage = readString()

            ResponsePhotobox(
                id,
                number,
                name,
                sku,
                quantity,
                priceCurrent,
                priceOriginal,
                priceCurrentEuroNetto,
                images,
                xmasMessage
            )
        }

        override fun newArray(size: Int): Array<ResponsePhotobox?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the creator
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponsePhotobox> = Creator()
    }
}
