/*
 * AppFeature variants each implement Parcelable by hand, so a feature, with any arguments it
 * carries, can be put into a Parcel and rebuilt from it. Classes with data write their fields in a
 * fixed order in writeToParcel, and their CREATOR reads them back in exactly that order. Objects
 * write a single int and, on reading, return the same singleton instance. Nothing marks where one
 * variant's data ends, so any change to a writer must be mirrored in its reader. This includes the
 * nested Image and ProductTile formats that Configurator and Photoprint embed inline.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType

/**
 * Being sealed, every subtype is declared in this file, so a `when` over AppFeature can list all
 * of them. Each subtype provides its own CREATOR because Parcelable requires one per concrete
 * class.
 */
sealed class AppFeature : Parcelable {
    /**
     * materialType may be null because writeString and readString carry null through the parcel.
     * Image is never null.
     */
    class Configurator(val materialType: String?, val image: Image) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configurator> = object : Parcelable.Creator<Configurator> {

                // Reads materialType first and then the Image fields, matching the order in
                // writeToParcel. The Image is read through its parcelize creator with no
                // class-name header, because writeToParcel writes the image's fields directly
                // rather than through writeParcelable.
                override fun createFromParcel(parcel: Parcel) =
                    Configurator(
                        parcel.readString(),
                        parcelableCreator<Image>().createFromParcel(parcel)
                    )

                // newArray is used by the framework when it unparcels arrays of this type. It
                // returns an array of nulls of the requested size.
                override fun newArray(size: Int) = arrayOfNulls<Configurator>(size)
            }
        }

        /**
         * Returning 0 tells the framework that no file descriptors are contained in the written
         * data.
         */
        override fun describeContents() = 0

        /**
         * Because `with` returns its last expression, the method returns the Unit from
         * image.writeToParcel. The string must be written before the image for createFromParcel to
         * read it back correctly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(materialType)
            image.writeToParcel(dest, flags)
        }
    }

    /**
     * A Photoprint adds no bytes of its own. Its whole parcel content is whatever ProductTile
     * writes, and ProductTile.CREATOR reads it back.
     */
    class Photoprint(val productTile: ProductTile) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Photoprint> = object : Parcelable.Creator<Photoprint> {

                override fun createFromParcel(parcel: Parcel) =
                    Photoprint(ProductTile.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<Photoprint>(size)
            }
        }

        override fun describeContents() = 0

        /**
         * flags are passed through unchanged, so ProductTile sees the same write context as this
         * feature.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = productTile.writeToParcel(dest, flags)
    }

    object Calendar : AppFeature() {
        // Singletons write a single marker int, which is read back and discarded
        @JvmField
        val CREATOR: Parcelable.Creator<Calendar> = object : Parcelable.Creator<Calendar> {

            override fun createFromParcel(parcel: Parcel): Calendar {
                // The int is consumed only to advance the read position past what writeToParcel
                // wrote. Its value is not checked. Skipping this read would shift every later read
                // in the same parcel by four bytes.
                parcel.readInt()
                // Returning the object itself keeps identity after unparcelling, so `feature ==
                // Calendar` and `is Calendar` still hold.
                return Calendar
            }

            override fun newArray(size: Int) = arrayOfNulls<Calendar>(size)
        }

        override fun describeContents() = 0

        /**
         * The written value 1 is arbitrary, since the reader discards it. The write is kept so
         * that reader and writer stay symmetric.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    /**
     * Card is parcelled like Calendar: one marker int is written, then read and ignored. The
     * singleton is returned.
     */
    object Card : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {

            override fun createFromParcel(parcel: Parcel): Card {
                parcel.readInt()
                return Card
            }

            override fun newArray(size: Int) = arrayOfNulls<Card>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    /**
     * Cart, and every object declared below it, repeats the same marker-int pattern. Adding a
     * field to one of them would require turning it into a class with its own reader.
     */
    object Cart : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<Cart> = object : Parcelable.Creator<Cart> {

            override fun createFromParcel(parcel: Parcel): Cart {
                parcel.readInt()
                return Cart
            }

            override fun newArray(size: Int) = arrayOfNulls<Cart>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object Cooperation : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<Cooperation> = object : Parcelable.Creator<Cooperation> {

            override fun createFromParcel(parcel: Parcel): Cooperation {
                parcel.readInt()
                return Cooperation
            }

            override fun newArray(size: Int) = arrayOfNulls<Cooperation>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object Photobook : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<Photobook> = object : Parcelable.Creator<Photobook> {

            override fun createFromParcel(parcel: Parcel): Photobook {
                parcel.readInt()
                return Photobook
            }

            override fun newArray(size: Int) = arrayOfNulls<Photobook>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object Photowall : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<Photowall> = object : Parcelable.Creator<Photowall> {

            override fun createFromParcel(parcel: Parcel): Photowall {
                parcel.readInt()
                return Photowall
            }

            override fun newArray(size: Int) = arrayOfNulls<Photowall>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object Collage : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<Collage> = object : Parcelable.Creator<Collage> {

            override fun createFromParcel(parcel: Parcel): Collage {
                parcel.readInt()
                return Collage
            }

            override fun newArray(size: Int) = arrayOfNulls<Collage>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object FrameCategory : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameCategory> = object : Parcelable.Creator<FrameCategory> {

            override fun createFromParcel(parcel: Parcel): FrameCategory {
                parcel.readInt()
                return FrameCategory
            }

            override fun newArray(size: Int) = arrayOfNulls<FrameCategory>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object MaterialCategory : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialCategory> = object : Parcelable.Creator<MaterialCategory> {

            override fun createFromParcel(parcel: Parcel): MaterialCategory {
                parcel.readInt()
                return MaterialCategory
            }

            override fun newArray(size: Int) = arrayOfNulls<MaterialCategory>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object FrameOnly : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameOnly> = object : Parcelable.Creator<FrameOnly> {

            override fun createFromParcel(parcel: Parcel): FrameOnly {
                parcel.readInt()
                return FrameOnly
            }

            override fun newArray(size: Int) = arrayOfNulls<FrameOnly>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object GooglePlayListing : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePlayListing> = object : Parcelable.Creator<GooglePlayListing> {

            override fun createFromParcel(parcel: Parcel): GooglePlayListing {
                parcel.readInt()
                return GooglePlayListing
            }

            override fun newArray(size: Int) = arrayOfNulls<GooglePlayListing>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    object ProductsOverview : AppFeature() {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsOverview> = object : Parcelable.Creator<ProductsOverview> {

            override fun createFromParcel(parcel: Parcel): ProductsOverview {
                parcel.readInt()
                return ProductsOverview
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductsOverview>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
    }

    /**
     * id is non-null, so writeToParcel never writes a null string. The `!!` in createFromParcel
     * therefore only throws a NullPointerException if the parcel is out of step with the writer.
     */
    class ProductDetail(val id: String) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductDetail> = object : Parcelable.Creator<ProductDetail> {

                override fun createFromParcel(parcel: Parcel) =
                    ProductDetail(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ProductDetail>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
        }
    }

    /**
     * voucherCode is parcelled as one non-null string. CartRedeemVoucher below uses an identical
     * format, but it has a different CREATOR, so the two stay distinct types after unparcelling.
     */
    class RedeemVoucher(val voucherCode: String) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RedeemVoucher> = object : Parcelable.Creator<RedeemVoucher> {

                override fun createFromParcel(parcel: Parcel) =
                    RedeemVoucher(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<RedeemVoucher>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(voucherCode)
        }
    }

    class CartRedeemVoucher(val voucherCode: String) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CartRedeemVoucher> = object : Parcelable.Creator<CartRedeemVoucher> {

                override fun createFromParcel(parcel: Parcel) =
                    CartRedeemVoucher(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<CartRedeemVoucher>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(voucherCode)
        }
    }

    /**
     * The shop id is stored as a single string. On reading, a null string fails at `!!`.
     */
    class Shop(val id: String) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Shop> = object : Parcelable.Creator<Shop> {

                override fun createFromParcel(parcel: Parcel) =
                    Shop(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Shop>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
        }
    }

    /**
     * Both fields are nullable. type is encoded as a presence flag followed by the enum name,
     * while designType relies on writeString's own null support.
     */
    class Photobox(val type: PhotoboxType?, val designType: String?) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Photobox> = object : Parcelable.Creator<Photobox> {

                // Example: when type is null and designType is "a", the parcel holds int 0 and
                // then "a". Flag 0 consumes no name string, so designType is read next. When type
                // is set, the parcel holds int 1, the enum name, and then designType. Any flag
                // other than 0 is treated as present.
                override fun createFromParcel(parcel: Parcel) =
                    Photobox(
                        type = when (parcel.readInt()) {
                            0 -> null
                            else -> PhotoboxType.valueOf(parcel.readString()!!)
                        },
                        designType = parcel.readString()
                    )

                override fun newArray(size: Int) = arrayOfNulls<Photobox>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            when (type) {
                null -> dest.writeInt(0)
                else -> dest.writeInt(1).run { dest.writeString(type.name) }
            }
            // designType is written after the type data in both branches, so the reader always
            // finds it last.
            dest.writeString(designType)
        }
    }

    /**
     * orderNumber is the only field and is written as a non-null string.
     */
    class ShowOrder(val orderNumber: String) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShowOrder> = object : Parcelable.Creator<ShowOrder> {

                override fun createFromParcel(parcel: Parcel) =
                    ShowOrder(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ShowOrder>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(orderNumber)
        }
    }

    /**
     * The material type is parcelled as its plain string. No check is made against any known list
     * here.
     */
    class Material(val type: String) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Material> = object : Parcelable.Creator<Material> {

                override fun createFromParcel(parcel: Parcel) =
                    Material(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Material>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(type)
        }
    }

    /**
     * The accessories id is parcelled the same way as the id of ProductDetail and Shop: one
     * non-null string.
     */
    class Accessories(val id: String) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Accessories> = object : Parcelable.Creator<Accessories> {

                override fun createFromParcel(parcel: Parcel) =
                    Accessories(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Accessories>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
        }
    }

    /**
     * The target enum is stored by name, not by ordinal. Reordering its constants therefore keeps
     * existing parcels readable, while renaming a constant makes valueOf throw
     * IllegalArgumentException for data written under the old name.
     */
    class LocalDeepLink(val target: LocalDeepLinkTarget) : AppFeature() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LocalDeepLink> = object : Parcelable.Creator<LocalDeepLink> {

                override fun createFromParcel(parcel: Parcel) =
                    LocalDeepLink(LocalDeepLinkTarget.valueOf(parcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<LocalDeepLink>(size)
            }
        }

        override fun describeContents() = 0

        /**
         * target is non-null, so a name is always written, which is what the `!!` in
         * createFromParcel expects.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(target.name)
    }
}
