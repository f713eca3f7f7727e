/*
 * Models a photobox order line that wraps a PhotoboxProduct and adds optional default background
 * and margin values. Its id comes from the product, and its type from the product's photobox type.
 * It can go through kotlinx serialization or an Android Parcel. writeToParcel and CREATOR must use
 * the same field order, and the product is written first by its own parcel code.
 */
package de.sellato.myposterapp.core.model.domain.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PhotoboxArticle(val product: PhotoboxProduct, override val quantity: Int = 1, val defaultBackgroundColor: Int? = null, val defaultBackgroundImage: String? = null, val defaultMargin: Int? = null) : Article(), Parcelable {
    override val id: String
        get() = product.id

    override val type: String
        get() = product.photobox.type.toString()

    override val isEditable: Boolean
        get() = true

    /**
     * copy keeps the product and all default values and changes only quantity.
     */
    override fun setQuantity(quantity: Int): Article {
        return copy(quantity = quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        product.writeToParcel(dest, flags)
        dest.writeInt(quantity)

        // A nullable int is written as a 0 or 1 flag, followed by the value only when it is
        // present: a null color writes just 0, while color 5 writes 1 and then 5.
        if (defaultBackgroundColor == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(defaultBackgroundColor)
        }

        // writeString takes null, so the image needs no flag, and readString gives the null back.
        dest.writeString(defaultBackgroundImage)

        if (defaultMargin == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(defaultMargin)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoboxArticle> = object : Parcelable.Creator<PhotoboxArticle> {
            override fun createFromParcel(source: Parcel): PhotoboxArticle {
                // Reads in the order written: product, quantity, flag-guarded color, image, then
                // flag-guarded margin. Each flag is read before its value inside the if
                // expression.
                return PhotoboxArticle(
                        PhotoboxProduct.CREATOR.createFromParcel(source),
                        source.readInt(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<PhotoboxArticle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
