/*
 * FrameType holds one frame product's catalogue data, decoded by kotlinx.serialization from
 * snake_case keys and passed between Android components as a Parcelable. Derived properties work
 * out depth, front width, size ranges and photo-frame insets from the type string, using Frame's
 * type checks and a lookup table in the companion. writeToParcel and CREATOR must handle the
 * fields in exactly the same order. Colors and styles travel as a count followed by enum names,
 * and formatGroups as a null flag, then a size, then each group's own parcel data.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FrameType(
    val type: String,
    @SerialName("production_time") val productionTime: Int = 0,
    @SerialName("is_express_available") val expressAvailable: Boolean = false,
    @SerialName("format_minimum_width") val minWidth: Int = 0,
    @SerialName("format_minimum_height") val minHeight: Int = 0,
    @SerialName("format_maximum_width") val maxWidth: Int = 0,
    @SerialName("format_maximum_height") val maxHeight: Int = 0,
    @SerialName("width_front") val _frontWidth: Double = 0.0,
    @SerialName("width_back") val backWidth: Double = 0.0,
    @SerialName("size_outside_width") val outsideWidth: Int = 0,
    @SerialName("size_outside_height") val outsideHeight: Int = 0,
    @SerialName("image_offset_x") val imageInsetX: Int = 0,
    @SerialName("image_offset_y") val imageInsetY: Int = 0,
    @SerialName("color_categories") val colors: List<FrameColor>,
    @SerialName("style_categories") val styles: List<FrameStyle>,
    @SerialName("accessory_recommendations") val accessoryRecommendationTypes: List<String>,
    @SerialName("format_groups") val formatGroups: List<FormatGroup>? = null,
) : Parcelable {

    /**
     * Builds a new Accessory list on every access, one per recommended type string, in the same
     * order.
     */
    val accessoryRecommendations: List<Accessory>
        get() = accessoryRecommendationTypes.map { Accessory(it) }

    /**
     * The first branch whose check matches wins, so reordering could change the result for a type
     * matched by more than one check. For example, a type starting with "kunststoffrahmen" gives
     * 18.0, and any unmatched type falls back to 20.0.
     */
    val depth: Double
        get() = when {
            Frame.isHolzrahmen(type) -> 20.0
            Frame.isAlurahmen(type) || type.startsWith("kunststoffrahmen") -> 18.0
            type.startsWith("schattenfuge-leinwand") -> 40.0
            Frame.isSchattenfugePlatte(type) -> 22.0
            Frame.isArtbox(type) -> 28.0
            else -> 20.0
        }

    // For the Artbox the front width is scaled up by ARTBOX_FRONT_WIDTH_MULTIPLIER.
    val frontWidth
        get() = if (Frame.isArtbox(type)) _frontWidth * ARTBOX_FRONT_WIDTH_MULTIPLIER else _frontWidth

    /**
     * Custom formats are signalled only by a null formatGroups. An empty list still yields false.
     */
    val hasCustomFormats
        get() = formatGroups == null

    /**
     * The range is inclusive. With the defaults it is 0..0, which contains only 0, and it is empty
     * whenever the minimum exceeds the maximum.
     */
    val widthRange
        get() = minWidth..maxWidth

    val heightRange
        get() = minHeight..maxHeight

    /**
     * getValue throws NoSuchElementException for a type missing from FotorahmenInsets, and
     * isFotorahmen's prefix check alone does not guarantee such an entry exists.
     */
    val fotorahmenInsetX
        get() = FotorahmenInsets.getValue(type).first

    /**
     * Uses the second element of the pair, the vertical inset.
     */
    val fotorahmenInsetY
        get() = FotorahmenInsets.getValue(type).second

    fun isFotorahmen() = type.startsWith("fotorahmen")

    fun isVariable() = Frame.isVariable(type)

    companion object {
        // Example: a stored front width of 10.0 becomes 15.0 for an Artbox type.
        private const val ARTBOX_FRONT_WIDTH_MULTIPLIER = 1.5

        // Image insets (x to y) per photo frame type
        val FotorahmenInsets = mapOf(
            "fotorahmen-alu-zeitlos-schwarz" to (0.0 to 0.1979575805),
            "fotorahmen-chrom" to (0.1081994928 to 0.1405049396),
            "fotorahmen-silber" to (0.02700421941 to 0.03778040142),
            "fotorahmen-gold" to (0.02678571429 to 0.03731343284),
            "fotorahmen-holz-vintage-romantisch" to (0.1869530628 to 0.2328638498),
            "fotorahmen-holz-vintage-natur" to (0.1802371542 to 0.2192307692),
            "fotorahmen-holz-vintage-weiss" to (0.1728395062 to 0.2147239264),
            "fotorahmen-holz-vintage-mit-passepartout" to (0.1946755408 to 0.2395087001),
            "fotorahmen-barock-silber" to (0.156097561 to 0.2020000000),
            "fotorahmen-barock-schwarz" to (0.1502590674 to 0.2127659574),
            "fotorahmen-holz-braun" to (0.1122715405 to 0.1428571429),
            "fotorahmen-holz-schwarz" to (0.1152860803 to 0.1508379888),
            "fotorahmen-holz-antik" to (0.1198630137 to 0.1548672566),
            "fotorahmen-holz-gold" to (0.1213142376 to 0.1531914894),
            "fotorahmen-holz-weiss" to (0.0993733214 to 0.1323003576),
            "fotorahmen-holz-natur" to (0.09592760181 to 0.1269461078),
            "fotorahmen-alu-schwarz-matt" to (0.04727272727 to 0.06419753086),
            "fotorahmen-alu-silber" to (0.04257246377 to 0.05759803922),
            "fotorahmen-alu-weiss" to (0.04972875226 to 0.06731946144),
            "fotorahmen-alu-schwarz" to (0.04718693285 to 0.06388206388),
            "fotorahmen-kunststoff-schwarz" to (0.02893617021 to 0.03894616266),
            "fotorahmen-kunststoff-silber" to (0.03234042553 to 0.04352806415),
            "fotorahmen-kunststoff-weiss" to (0.02986348123 to 0.03871681416)
        )

        // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<FrameType> {
            override fun createFromParcel(parcel: Parcel): FrameType {
                // Reads the fields in the same order writeToParcel writes them. requireNotNull
                // rejects a missing type string or accessory list, and valueOf rejects a colour or
                // style name with no matching constant.
                return FrameType(
                    type = requireNotNull(parcel.readString()),
                    productionTime = parcel.readInt(),
                    expressAvailable = parcel.readInt() != 0,
                    minWidth = parcel.readInt(),
                    minHeight = parcel.readInt(),
                    maxWidth = parcel.readInt(),
                    maxHeight = parcel.readInt(),
                    _frontWidth = parcel.readDouble(),
                    backWidth = parcel.readDouble(),
                    outsideWidth = parcel.readInt(),
                    outsideHeight = parcel.readInt(),
                    imageInsetX = parcel.readInt(),
                    imageInsetY = parcel.readInt(),
                    colors = List(parcel.readInt()) { FrameColor.valueOf(requireNotNull(parcel.readString())) },
                    styles = List(parcel.readInt()) { FrameStyle.valueOf(requireNotNull(parcel.readString())) },
                    accessoryRecommendationTypes = requireNotNull(parcel.createStringArrayList()),
                    formatGroups = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // Each group consumes its own fields from the shared parcel position, so
                        // the groups must be read back in the order they were written.
                        FormatGroup.CREATOR.createFromParcel(parcel)
                    },
                )
            }

            // Returns an empty array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<FrameType?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type)
            writeInt(productionTime)
            // The read side treats any nonzero value as true.
            writeInt(if (expressAvailable) 1 else 0)
            writeInt(minWidth)
            writeInt(minHeight)
            writeInt(maxWidth)
            writeInt(maxHeight)
            writeDouble(_frontWidth)
            writeDouble(backWidth)
            writeInt(outsideWidth)
            writeInt(outsideHeight)
            writeInt(imageInsetX)
            writeInt(imageInsetY)
            // The count tells the reader's List(size) how many names follow.
            writeInt(colors.size)
            colors.forEach { writeString(it.name) }
            writeInt(styles.size)
            styles.forEach { writeString(it.name) }
            // Written in the layout that createStringArrayList reads back.
            writeStringList(accessoryRecommendationTypes)
            // The 0/1 flag keeps null apart from an empty list, so hasCustomFormats survives a
            // round trip. For example, an empty list writes 1 then 0 and reads back as an empty
            // list, not null.
            if (formatGroups == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(formatGroups.size)
                // Passes the same flags down to each group's own writeToParcel.
                formatGroups.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }
}
