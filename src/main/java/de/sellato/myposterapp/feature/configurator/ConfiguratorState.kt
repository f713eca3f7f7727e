/*
 * Holds the whole configurator screen state as one immutable value and copies it into and out of
 * an Android Parcel by hand. A few values are computed once at construction (mode, price totals,
 * custom-format flag, supported ratios), while options, collageMode and strictAspectRatio are
 * recomputed from the product on every read. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order. Lists go as a count followed by that many items, and a
 * nullable enum or Int goes as a 0/1 flag followed by the value. Adding, removing or reordering a
 * field means changing both methods the same way.
 */
package de.sellato.myposterapp.feature.configurator

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.price.Price

/**
 * Data-class equality, hashCode and copy use only these 23 constructor properties, so the values
 * computed in the body never affect comparisons.
 */
data class ConfiguratorState(
    val product: ConfiguratorProduct,
    val unfilteredOptions: List<MaterialOption>,
    val frames: List<Frame>,
    val frameTypes: List<FrameType>,
    val mats: List<Mat>,
    val matSizes: List<Int>,
    val formatGroups: List<FormatGroup>,
    val formats: List<Format>,
    val productPrices: List<WallPicturePrice>,
    val formatPrices: List<Price.FinalPrice>,
    val customFormat: Format?,
    val customFormatGroup: FormatGroup?,
    val selectorBottomSheetMode: ConfiguratorSelectorBottomSheetMode?,
    val framesVisible: Boolean,
    val editMode: Boolean,
    val frameOnlyMode: Boolean,
    val productPricesUpdating: Boolean,
    val lastFormatBeforeFormatRestriction: Format?,
    val lastFrame: Frame?,
    val lastFrameType: FrameType?,
    val lastMat: Mat?,
    val lastMatSize: Int?,
    val matRemoved: Boolean,
) : Parcelable {
    /**
     * Only the presence of a frame type matters here: a null frame type gives IMAGE and any value
     * gives FRAME.
     */
    val configuratorMode =
        if (product.frameType == null)
            ConfiguratorMode.IMAGE
        else
            ConfiguratorMode.FRAME

    /**
     * An empty price list gives null instead of 0, so callers can tell "no prices loaded" apart
     * from a zero total. For example, prices of 19.99 and 5.00 fold to about 24.99; the sum is a
     * Float, so small rounding errors can show.
     */
    val priceCurrentTotal = if (productPrices.isEmpty()) null else productPrices.fold(0f) { total, price -> total + price.priceCurrent }
    /**
     * Sums priceOriginal the same way and is likewise null when the list is empty.
     */
    val priceOriginalTotal = if (productPrices.isEmpty()) null else productPrices.fold(0f) { total, price -> total + price.priceOriginal }
    /**
     * Custom formats are offered only when the product allows them and the photo is not a collage.
     */
    val hasCustomFormats = product.hasCustomFormats && !collageMode
    /**
     * Gathers the aspect ratio of every format in every group and drops duplicates by equality,
     * keeping the order in which they first appear. Two 3:4 formats in different groups give a
     * single entry.
     */
    val supportedAspectRatios = formatGroups.flatMap { it.formats.map(Format::aspectRatio) }.distinct()

    /**
     * False when the photo or its image is null, because only an explicit true counts.
     */
    val collageMode get() = product.photo?.image?.isCollage == true

    val options: List<MaterialOption>
        get() {
            // With a frame selected on material type "leinwand", option type
            // "leinwand-keilrahmen-38mm" is left out; in every other case the list passes through
            // unchanged.
            if (product.frame != null && product.material.type == "leinwand") {
                return unfilteredOptions.filter { it.type != "leinwand-keilrahmen-38mm" }
            }

            return unfilteredOptions
        }

    val strictAspectRatio: Double?
        get() {
            val photo = product.photo
            return if (photo != null && collageMode) {
                // The ratio is taken in the formats' orientation (the image turned when flipped),
                // so it compares directly with the formats' ratios. For example, a 3000x4000
                // collage on 300x400 formats gives 0.75.
                photo.image.size.flip(product.flipped).aspectRatio
            } else {
                // Without a collage there is no forced ratio, so any format ratio is accepted.
                null
            }
        }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The product is written inline, without a class name, so the reader must use
        // ConfiguratorProduct's creator directly and must do it first.
        product.writeToParcel(dest, flags)

        // The count goes before the items so the reader knows how many to read; an empty list
        // writes only 0.
        dest.writeInt(unfilteredOptions.size)
        unfilteredOptions.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(frames.size)
        frames.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(frameTypes.size)
        frameTypes.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(mats.size)
        mats.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(matSizes.size)
        // Mat sizes are plain ints and are written without wrapping.
        matSizes.forEach { dest.writeInt(it) }

        dest.writeInt(formatGroups.size)
        formatGroups.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(formats.size)
        formats.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(productPrices.size)
        productPrices.forEach { dest.writeParcelable(it, flags) }

        dest.writeInt(formatPrices.size)
        formatPrices.forEach { dest.writeParcelable(it, flags) }

        // writeParcelable accepts null and writes a marker that readParcelable turns back into
        // null.
        dest.writeParcelable(customFormat, flags)
        dest.writeParcelable(customFormatGroup, flags)

        // A flag comes first because the enum is optional; after it the constant is stored by
        // name, so renaming a constant breaks reading of parcels written earlier.
        if (selectorBottomSheetMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(selectorBottomSheetMode.name)
        }

        // Booleans are stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (framesVisible) 1 else 0)
        dest.writeInt(if (editMode) 1 else 0)
        dest.writeInt(if (frameOnlyMode) 1 else 0)
        dest.writeInt(if (productPricesUpdating) 1 else 0)

        dest.writeParcelable(lastFormatBeforeFormatRestriction, flags)
        dest.writeParcelable(lastFrame, flags)
        dest.writeParcelable(lastFrameType, flags)
        dest.writeParcelable(lastMat, flags)

        // Every Int is a valid mat size, so the flag is what marks absence. Null writes [0], while
        // 5 writes [1, 5].
        if (lastMatSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lastMatSize)
        }

        // This is the last field written, so it must also be the last one read.
        dest.writeInt(if (matRemoved) 1 else 0)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<ConfiguratorState> {
        override fun createFromParcel(parcel: Parcel): ConfiguratorState {
            // parcelableCreator returns the creator generated by kotlinx.parcelize, matching the
            // inline write of the product.
            val product = parcelableCreator<ConfiguratorProduct>().createFromParcel(parcel)

            // The loops run 1..size, so a size of 0 reads nothing and leaves an empty list; the !!
            // throws if a stored item comes back null.
            val unfilteredOptionsSize = parcel.readInt()
            val unfilteredOptions = mutableListOf<MaterialOption>()
            (1..unfilteredOptionsSize).forEach { _ -> unfilteredOptions.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            val framesSize = parcel.readInt()
            val frames = mutableListOf<Frame>()
            (1..framesSize).forEach { _ -> frames.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            val frameTypesSize = parcel.readInt()
            val frameTypes = mutableListOf<FrameType>()
            (1..frameTypesSize).forEach { _ -> frameTypes.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            val matsSize = parcel.readInt()
            val mats = mutableListOf<Mat>()
            (1..matsSize).forEach { _ -> mats.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            val matSizesSize = parcel.readInt()
            // These ints are read raw, mirroring the writes with no Parcelable wrapper.
            val matSizes = mutableListOf<Int>()
            (1..matSizesSize).forEach { _ -> matSizes.add(parcel.readInt()) }

            val formatGroupsSize = parcel.readInt()
            val formatGroups = mutableListOf<FormatGroup>()
            (1..formatGroupsSize).forEach { _ -> formatGroups.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            val formatsSize = parcel.readInt()
            val formats = mutableListOf<Format>()
            (1..formatsSize).forEach { _ -> formats.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            val productPricesSize = parcel.readInt()
            val productPrices = mutableListOf<WallPicturePrice>()
            (1..productPricesSize).forEach { _ -> productPrices.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            val formatPricesSize = parcel.readInt()
            val formatPrices = mutableListOf<Price.FinalPrice>()
            (1..formatPricesSize).forEach { _ -> formatPrices.add(parcel.readParcelable(ConfiguratorState::class.java.classLoader)!!) }

            // These nullable reads return null when null was written.
            val customFormat = parcel.readParcelable<Format?>(ConfiguratorState::class.java.classLoader)
            val customFormatGroup = parcel.readParcelable<FormatGroup?>(ConfiguratorState::class.java.classLoader)

            // When the flag is 0 no string is read, keeping the next read lined up with the
            // boolean flags.
            val selectorBottomSheetMode = if (parcel.readInt() == 0) null else ConfiguratorSelectorBottomSheetMode.valueOf(parcel.readString()!!)

            // The four booleans are read in the order they were written.
            val framesVisible = parcel.readInt() != 0
            val editMode = parcel.readInt() != 0
            val frameOnlyMode = parcel.readInt() != 0
            val productPricesUpdating = parcel.readInt() != 0

            val lastFormatBeforeFormatRestriction = parcel.readParcelable<Format?>(ConfiguratorState::class.java.classLoader)
            val lastFrame = parcel.readParcelable<Frame?>(ConfiguratorState::class.java.classLoader)
            val lastFrameType = parcel.readParcelable<FrameType?>(ConfiguratorState::class.java.classLoader)
            val lastMat = parcel.readParcelable<Mat?>(ConfiguratorState::class.java.classLoader)
            // The flag is read before the value, and the value only when the flag is nonzero,
            // matching the one or two ints written.
            val lastMatSize = if (parcel.readInt() == 0) null else parcel.readInt()

            val matRemoved = parcel.readInt() != 0

            // The values are passed by name, so the parcel order only has to match writeToParcel,
            // not the constructor.
            return ConfiguratorState(
                product = product,
                unfilteredOptions = unfilteredOptions,
                frames = frames,
                frameTypes = frameTypes,
                mats = mats,
                matSizes = matSizes,
                formatGroups = formatGroups,
                formats = formats,
                productPrices = productPrices,
                formatPrices = formatPrices,
                customFormat = customFormat,
                customFormatGroup = customFormatGroup,
                selectorBottomSheetMode = selectorBottomSheetMode,
                framesVisible = framesVisible,
                editMode = editMode,
                frameOnlyMode = frameOnlyMode,
                productPricesUpdating = productPricesUpdating,
                lastFormatBeforeFormatRestriction = lastFormatBeforeFormatRestriction,
                lastFrame = lastFrame,
                lastFrameType = lastFrameType,
                lastMat = lastMat,
                lastMatSize = lastMatSize,
                matRemoved = matRemoved,
            )
        }

        override fun newArray(size: Int): Array<ConfiguratorState?> {
            // The framework uses this when it needs an array of this type; every slot starts as
            // null.
            return arrayOfNulls(size)
        }
    }
}
