/*
 * Represents a photo wall cart article carrying its configuration and product list, and parcels it
 * by hand in a fixed order: id, configuration, product count, products, type, quantity.
 * createFromParcel reads in exactly this order, so changing one side without the other misreads
 * every field after the change.
 */
package de.sellato.myposterapp.core.model.domain.order

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import kotlinx.serialization.Serializable

@Serializable
data class PhotowallArticle(
    override val id: String,
    val photowallConfiguration: PhotowallConfiguration,
    val products: List<Product>,
    override val type: String,
    override val quantity: Int = 1,
) : Article(), Parcelable {
    class Creator : Parcelable.Creator<PhotowallArticle> {
        override fun createFromParcel(parcel: Parcel) = PhotowallArticle(
            parcel.readString()!!,
            parcelableCreator<PhotowallConfiguration>().createFromParcel(parcel),
            mutableListOf<Product>().also {
                // The leading int is the product count, so an empty list is written as 0 and reads
                // back as an empty list.
                repeat(parcel.readInt()) { _ ->
                    it.add(Product.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!,
            parcel.readInt(),
        )

        override fun newArray(size: Int): Array<PhotowallArticle?> = arrayOfNulls(size)
    }

    override val isEditable: Boolean
        get() = true

    /**
     * Returns a new article instead of changing this one and keeps every other field, so changing
     * quantity 1 to 3 keeps the same id, type and products.
     */
    override fun setQuantity(quantity: Int): Article = PhotowallArticle(id, photowallConfiguration, products, type, quantity)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        photowallConfiguration.writeToParcel(parcel, flags)
        writeInt(products.size)
        products.forEach { it.writeToParcel(parcel, flags) }
        writeString(type)
        writeInt(quantity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotowallArticle> = Creator()
    }
}
