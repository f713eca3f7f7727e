/*
 * Defines the closed set of app destinations and actions, each carrying its own arguments, so that
 * any of them can be passed through an Android Parcel. Each variant writes only its own fields,
 * and its CREATOR reads them back in the same order. Variants without fields are singletons that
 * write one int marker, so their reader has something to consume. No variant writes a type tag, so
 * the reader must already know the concrete subclass to pick the matching CREATOR.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxType

/**
 * Because the class is sealed, a when over AppFeature can cover all variants without an else
 * branch.
 */
sealed class AppFeature : Parcelable {
    class ProductDetail(val productContext: ProductContext) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // No field of its own is written, so the parcel content is exactly ProductContext's
            // layout, which createFromParcel reads back through ProductContext.CREATOR.
            productContext.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<ProductDetail> {
            override fun createFromParcel(parcel: Parcel) = ProductDetail(ProductContext.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<ProductDetail?>(size)
        }
    }

    class Material(val type: String?) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        companion object CREATOR : Parcelable.Creator<Material> {
            /**
             * readString can yield null, which matches the nullable type, so a Material written
             * with a null type round-trips as null.
             */
            override fun createFromParcel(parcel: Parcel) = Material(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Material?>(size)
        }
    }

    class Frame(private val type: String?) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        companion object CREATOR : Parcelable.Creator<Frame> {
            override fun createFromParcel(parcel: Parcel) = Frame(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Frame?>(size)
        }
    }

    class FrameOnly(val type: String) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        companion object CREATOR : Parcelable.Creator<FrameOnly> {
            /**
             * The non-null type relies on a string having been written; if the parcel holds null
             * at this position, the !! throws NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel) = FrameOnly(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<FrameOnly?>(size)
        }
    }

    class Collage(private val gridName: String?) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(gridName)
        }

        companion object CREATOR : Parcelable.Creator<Collage> {
            override fun createFromParcel(parcel: Parcel) = Collage(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Collage?>(size)
        }
    }

    class Photobox(val type: PhotoboxType?, val designType: String?) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Presence flag precedes the optional enum name
            if (type != null) {
                parcel.writeInt(1)
                // The enum is stored by name, so a PhotoboxType constant renamed after writing
                // makes valueOf throw IllegalArgumentException on read.
                parcel.writeString(type.name)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(designType)
        }

        /**
         * Declared as Creator of Photobox?, although createFromParcel here always builds a
         * Photobox.
         */
        companion object CREATOR : Parcelable.Creator<Photobox?> {
            /**
             * Kotlin evaluates arguments left to right, so the flag and name are read before
             * designType, matching the write order; e.g. type null writes 0 then designType, and
             * the reader sees 0, skips the name and reads designType.
             */
            override fun createFromParcel(parcel: Parcel) = Photobox(
                if (parcel.readInt() != 0) PhotoboxType.valueOf(parcel.readString()!!) else null,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Photobox?>(size)
        }
    }

    class Photoprint(val productContext: ProductContext) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            productContext.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<Photoprint> {
            override fun createFromParcel(parcel: Parcel) = Photoprint(ProductContext.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<Photoprint?>(size)
        }
    }

    object Photobook : AppFeature() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The marker 1 is the whole payload; the reader maps 0 to null and any other value to
            // the singleton.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Photobook?> = object : Parcelable.Creator<Photobook?> {
            // Only a 0 yields null, and writeToParcel never writes 0, so null comes back only from
            // a parcel written by other code.
            override fun createFromParcel(parcel: Parcel): Photobook? = when (parcel.readInt()) {
                0 -> null
                else -> Photobook
            }

            override fun newArray(size: Int): Array<Photobook?> = arrayOfNulls(size)
        }
    }

    object Photowall : AppFeature() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same marker scheme as Photobook: one int, with 0 read back as null.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Photowall?> = object : Parcelable.Creator<Photowall?> {
            override fun createFromParcel(parcel: Parcel): Photowall? = when (parcel.readInt()) {
                0 -> null
                else -> Photowall
            }

            override fun newArray(size: Int): Array<Photowall?> = arrayOfNulls(size)
        }
    }

    class Accessories(val id: String) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<Accessories> {
            /**
             * The id must not be null; a null string at this position makes the !! throw.
             */
            override fun createFromParcel(parcel: Parcel) = Accessories(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Accessories?>(size)
        }
    }

    class Configurator(val materialType: String?, val image: Image) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(materialType)
            // The material type comes first and the Image layout follows, and createFromParcel
            // reads them in that same order through Image.CREATOR.
            image.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<Configurator> {
            override fun createFromParcel(parcel: Parcel) = Configurator(parcel.readString(), Image.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<Configurator?>(size)
        }
    }

    class Shop(val id: String) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<Shop> {
            override fun createFromParcel(parcel: Parcel) = Shop(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Shop?>(size)
        }
    }

    object Cart : AppFeature() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same single int marker as the other singletons; Cart has no arguments to store.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Cart?> = object : Parcelable.Creator<Cart?> {
            override fun createFromParcel(parcel: Parcel): Cart? = when (parcel.readInt()) {
                0 -> null
                else -> Cart
            }

            override fun newArray(size: Int): Array<Cart?> = arrayOfNulls(size)
        }
    }

    class RedeemVoucher(val voucherCode: String) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // RedeemVoucher and CartRedeemVoucher write identical bytes, so only the CREATOR
            // chosen by the reader decides which one is rebuilt.
            parcel.writeString(voucherCode)
        }

        companion object CREATOR : Parcelable.Creator<RedeemVoucher> {
            override fun createFromParcel(parcel: Parcel) = RedeemVoucher(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<RedeemVoucher?>(size)
        }
    }

    class CartRedeemVoucher(val voucherCode: String) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(voucherCode)
        }

        companion object CREATOR : Parcelable.Creator<CartRedeemVoucher> {
            override fun createFromParcel(parcel: Parcel) = CartRedeemVoucher(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<CartRedeemVoucher?>(size)
        }
    }

    class ShowOrder(val orderNumber: String) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(orderNumber)
        }

        companion object CREATOR : Parcelable.Creator<ShowOrder> {
            override fun createFromParcel(parcel: Parcel) = ShowOrder(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ShowOrder?>(size)
        }
    }

    object GooglePlayListing : AppFeature() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GooglePlayListing?> = object : Parcelable.Creator<GooglePlayListing?> {
            // Any non-zero marker restores the singleton, so identity comparisons against
            // GooglePlayListing still hold after unparcelling.
            override fun createFromParcel(parcel: Parcel): GooglePlayListing? = when (parcel.readInt()) {
                0 -> null
                else -> GooglePlayListing
            }

            override fun newArray(size: Int): Array<GooglePlayListing?> = arrayOfNulls(size)
        }
    }

    class LocalDeepLink(val target: LocalDeepLinkTarget) : AppFeature() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The target is stored by enum name, and valueOf in createFromParcel throws
            // IllegalArgumentException for a name that LocalDeepLinkTarget no longer has.
            parcel.writeString(target.name)
        }

        companion object CREATOR : Parcelable.Creator<LocalDeepLink> {
            override fun createFromParcel(parcel: Parcel): LocalDeepLink = LocalDeepLink(LocalDeepLinkTarget.valueOf(parcel.readString()!!))
            override fun newArray(size: Int): Array<LocalDeepLink?> = arrayOfNulls(size)
        }
    }
}
