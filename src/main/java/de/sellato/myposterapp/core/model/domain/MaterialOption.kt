/*
 * Holds one material choice, read from JSON with snake_case keys and passed between Android
 * components as a Parcelable. Parcel writing and reading share one field order, and getters derive
 * accessories, visible format groups and a custom-format flag from the stored fields.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaterialOption(
    val type: String,
    @SerialName("production_time")
    val productionTime: Int,
    @SerialName("is_express_available")
    val expressAvailable: Boolean,
    @SerialName("accessory_recommendations")
    val accessoryRecommendationTypes: List<String>,
    @SerialName("format_groups")
    val completeFormatGroups: List<FormatGroup>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MaterialOption> = Creator()

        const val LEINWAND_KEILRAHMEN_25MM = "leinwand-keilrahmen-25mm"
        const val LEINWAND_KEILRAHMEN_38MM = "leinwand-keilrahmen-38mm"

        const val LEINWAND_KEILRAHMEN_25MM_DEPTH = 25
        const val LEINWAND_KEILRAHMEN_38MM_DEPTH = 38
    }

    class Creator : Parcelable.Creator<MaterialOption> {

        /**
         * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift
         * every later value.
         */
        override fun createFromParcel(parcel: Parcel): MaterialOption = MaterialOption(
            type = parcel.readString()!!,
            productionTime = parcel.readInt(),
            expressAvailable = parcel.readInt() != 0,
            accessoryRecommendationTypes = parcel.createStringArrayList()!!,
            completeFormatGroups = List(parcel.readInt()) { FormatGroup.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<MaterialOption?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(productionTime)
        dest.writeInt(if (expressAvailable) 1 else 0)
        dest.writeStringList(accessoryRecommendationTypes)
        // The group count goes first so createFromParcel knows how many FormatGroup entries to
        // read back.
        dest.writeInt(completeFormatGroups.size)
        completeFormatGroups.forEach { it.writeToParcel(dest, flags) }
    }

    val accessoryRecommendations get() = accessoryRecommendationTypes.map(::Accessory)

    /**
     * Groups typed "hidden" stay in the stored data and the parcel but are left out here.
     */
    val formatGroups get() = completeFormatGroups.filterNot { it.type == "hidden" }

    /**
     * False only when type starts with "echtglas"; for example "leinwand-keilrahmen-25mm" yields
     * true.
     */
    val hasCustomFormats get() = !type.startsWith("echtglas")
}
