/*
 * Shop is a campaign model that is decoded from JSON through kotlinx.serialization, with
 * snake_case keys mapped onto the properties, and can also be passed through an Android Parcel.
 * Color getters turn the stored hex strings into ints on every access, and getShowCountdown checks
 * the campaign's length. writeToParcel and Creator must handle the fields in the same fixed order,
 * with the teaser and the count-prefixed product list written last.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.functions.hexToInt
import de.sellato.myposterapp.core.model.domain.shop.ShopType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
data class Shop(
    @SerialName("identifier") val id: String,
    @SerialName("type") val type: ShopType,
    @SerialName("date_start")
    @Serializable(DateSerializer::class)
    val startDate: Date,
    @SerialName("date_end")
    @Serializable(DateSerializer::class)
    val endDate: Date,
    @SerialName("headline") val headline: String,
    @SerialName("text") val text: String,
    @SerialName("font_color") val textColorString: String,
    @SerialName("image_name") val imageName: String? = null,
    @SerialName("video_mobile_url") val videoUrlSmall: String? = null,
    @SerialName("video_mobile_landscape_url") val videoUrlMedium: String? = null,
    @SerialName("video_tablet_url") val videoUrlLarge: String? = null,
    @SerialName("video_tablet_landscape_url") val videoUrlXLarge: String? = null,
    @SerialName("background_color") val backgroundColorString: String? = null,
    @SerialName("voucher_code") val voucherCode: String? = null,
    @SerialName("button_target_screen") val targetScreenId: String? = null,
    @SerialName("button_font_color") val buttonTextColorString: String? = null,
    @SerialName("button_background_color") val buttonBackgroundColorString: String? = null,
    @SerialName("teaser") val teaser: Teaser,
    @SerialName("product_groups") val unfilteredProductGroups: List<ShopProduct>,
) : Parcelable {

    val productGroups get() = unfilteredProductGroups.filter { it.isValid.not() }

    /**
     * Unlike the button colors, an exception from hexToInt is not caught here and reaches the
     * caller.
     */
    val textColor get() = textColorString.hexToInt()

    /**
     * A null or blank string falls back to "#00A4E0" before parsing, so this getter never returns
     * null.
     */
    val backgroundColor
        get() = (if (backgroundColorString.isNullOrBlank()) "#00A4E0" else backgroundColorString).hexToInt()

    /**
     * Yields null both when no string is set and when hexToInt rejects it with
     * IllegalArgumentException, so callers cannot tell the two apart.
     */
    val buttonTextColor
        get() = try {
            buttonTextColorString?.hexToInt()
        } catch (e: IllegalArgumentException) {
            null
        }

    val buttonBackgroundColor
        get() = try {
            buttonBackgroundColorString?.hexToInt()
        } catch (e: IllegalArgumentException) {
            null
        }

    /**
     * The span from start to end is compared in milliseconds. A 28-day campaign returns true and a
     * 29-day one returns false. An end date before the start gives a negative span, which also
     * returns true.
     */
    fun getShowCountdown(): Boolean {
        val duration = (endDate.time - startDate.time).toDuration(DurationUnit.MILLISECONDS)

        return duration <= MAX_DURATION_FOR_SHOP_COUNTDOWN
    }

    /**
     * Every write here is matched by a read at the same position in Creator.createFromParcel, so
     * adding or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            // The enum is stored by name and restored with valueOf, which throws if no constant
            // has that name.
            writeString(type.name)
            writeSerializable(startDate)
            writeSerializable(endDate)
            writeString(headline)
            writeString(text)
            writeString(textColorString)
            writeString(imageName)
            writeString(videoUrlSmall)
            writeString(videoUrlMedium)
            writeString(videoUrlLarge)
            writeString(videoUrlXLarge)
            writeString(backgroundColorString)
            writeString(voucherCode)
            writeString(targetScreenId)
            writeString(buttonTextColorString)
            writeString(buttonBackgroundColorString)
            // The teaser is written inline with no null marker, so Creator reads it straight back
            // through Teaser's creator.
            teaser.writeToParcel(this, flags)
            // The size prefix tells Creator how many ShopProduct entries to read back.
            writeInt(unfilteredProductGroups.size)
            unfilteredProductGroups.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Shop> {
        /**
         * The `!!` reads match the non-null constructor parameters, so a null there throws instead
         * of building a Shop.
         */
        override fun createFromParcel(parcel: Parcel) = Shop(
            id = parcel.readString()!!,
            type = ShopType.valueOf(parcel.readString()!!),
            startDate = parcel.readSerializable() as Date,
            endDate = parcel.readSerializable() as Date,
            headline = parcel.readString()!!,
            text = parcel.readString()!!,
            textColorString = parcel.readString()!!,
            imageName = parcel.readString(),
            videoUrlSmall = parcel.readString(),
            videoUrlMedium = parcel.readString(),
            videoUrlLarge = parcel.readString(),
            videoUrlXLarge = parcel.readString(),
            backgroundColorString = parcel.readString(),
            voucherCode = parcel.readString(),
            targetScreenId = parcel.readString(),
            buttonTextColorString = parcel.readString(),
            buttonBackgroundColorString = parcel.readString(),
            teaser = parcelableCreator<Teaser>().createFromParcel(parcel),
            unfilteredProductGroups = List(parcel.readInt()) { parcelableCreator<ShopProduct>().createFromParcel(parcel) },
        )

        override fun newArray(size: Int) = arrayOfNulls<Shop>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Shop> = Creator()

        /**
         * This is the upper bound, inclusive, used by getShowCountdown.
         */
        private val MAX_DURATION_FOR_SHOP_COUNTDOWN = 28.toDuration(DurationUnit.DAYS)
    }
}
