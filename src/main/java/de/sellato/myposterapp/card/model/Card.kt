/*
 * Describes a card product, its prices and its preview images, and carries it between Android
 * components through a hand-written Parcel format that writeToParcel and CREATOR must keep in
 * step. The companion object also decides whether a card can be edited: isCardEditable checks a
 * card-type string and an occasion string against two fixed sets. The sets are built from the size
 * and occasion constants declared below them.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.serialization.Serializable

/**
 * The class is both kotlinx-serializable and Parcelable. The default for defaultImageWithoutTag
 * applies only when the constructor or deserializer gets no value for it. The Parcel path always
 * writes and reads that field explicitly.
 */
@Serializable
class Card(
    val id: Long,
    val designId: Long,
    val type: String,
    val category: String,
    val productType: String,
    val previewPath: String,
    val defaultImage: String,
    val defaultImageWithoutRefinement: String,
    val defaultImageWithoutTag: String = "ref",
    val basePrice: Double,
    val quantity: Int,
    val pricePerItem: Double,
    val punchings: List<String>,
    val refinements: List<RefinementType>,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order. createFromParcel reads them back positionally in
     * the same order, so adding, removing or reordering a field here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(designId)
        dest.writeString(type)
        dest.writeString(category)
        dest.writeString(productType)
        dest.writeString(previewPath)
        dest.writeString(defaultImage)
        dest.writeString(defaultImageWithoutRefinement)
        dest.writeString(defaultImageWithoutTag)
        dest.writeDouble(basePrice)
        dest.writeInt(quantity)
        dest.writeDouble(pricePerItem)
        // This pairs with createStringArrayList in createFromParcel, which rebuilds the list in
        // the same order.
        dest.writeStringList(punchings)
        // Refinements are written as a count followed by one enum name per entry. The reader uses
        // that count to size the List it builds, so the two must stay adjacent and in this order.
        dest.writeInt(refinements.size)
        for (refinement in refinements) {
            dest.writeString(refinement.name)
        }
    }

    companion object {

        /**
         * Both checks must pass and are exact string matches. A null occasion returns false
         * because SUPPORTED_OCCASIONS holds no null. For example, ("postkarte-quer-148x105",
         * "geburtstag/kindergeburtstag") returns true. ("postkarte_quer", "geburtstag") returns
         * false because the underscore form is not a listed card type.
         */
        fun isCardEditable(cardType: String, occasion: String?) =
            SUPPORTED_CARD_TYPES.contains(cardType) && SUPPORTED_OCCASIONS.contains(occasion)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Card> {
            // Each readString()!! throws a NullPointerException if the Parcel holds null at that
            // position.
            override fun createFromParcel(parcel: Parcel) = Card(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.createStringArrayList()!!,
                List(parcel.readInt()) {
                    // valueOf throws IllegalArgumentException if the stored name no longer matches
                    // a RefinementType constant, for example after an enum entry is renamed.
                    RefinementType.valueOf(parcel.readString()!!)
                }
            )

            // Returns an array of nulls, which the platform fills when unparcelling arrays of
            // cards.
            override fun newArray(size: Int) = arrayOfNulls<Card>(size)
        }

        const val KLAPPKARTE_HOCH_70_X_105 = "klappkarte-hoch-70x105"
        const val KLAPPKARTE_HOCH_100_X_210 = "klappkarte-hoch-100x210"
        const val KLAPPKARTE_HOCH_105_X_148 = "klappkarte-hoch-105x148"
        const val KLAPPKARTE_HOCH_120_X_170 = "klappkarte-hoch-120x170"
        const val KLAPPKARTE_HOCH_151_X_214 = "klappkarte-hoch-151x214"
        const val KLAPPKARTE_QUADRATISCH_145_X_145 = "klappkarte-quadratisch-145x145"
        const val KLAPPKARTE_QUER_148_X_105 = "klappkarte-quer-148x105"
        const val KLAPPKARTE_QUER_170_X_120 = "klappkarte-quer-170x120"
        const val KLAPPKARTE_QUER_210_X_100 = "klappkarte-quer-210x100"
        const val POSTKARTE_HOCH_100_X_210 = "postkarte-hoch-100x210"
        const val POSTKARTE_HOCH_105_X_148 = "postkarte-hoch-105x148"
        const val POSTKARTE_HOCH_120_X_170 = "postkarte-hoch-120x170"
        const val POSTKARTE_HOCH_120_X_210 = "postkarte-hoch-120x210"
        const val POSTKARTE_HOCH_200_X_300 = "postkarte-hoch-200x300"
        const val POSTKARTE_QUADRATISCH_145_X_145 = "postkarte-quadratisch-145x145"
        const val POSTKARTE_QUER_148_X_105 = "postkarte-quer-148x105"
        const val POSTKARTE_QUER_170_X_120 = "postkarte-quer-170x120"
        const val POSTKARTE_QUER_210_X_100 = "postkarte-quer-210x100"
        const val POSTKARTE_QUER_210_X_148 = "postkarte-quer-210x148"

        /**
         * Holds all 19 hyphenated size constants above; isCardEditable accepts exactly these card
         * types.
         */
        private val SUPPORTED_CARD_TYPES = setOf(
            KLAPPKARTE_HOCH_70_X_105,
            KLAPPKARTE_HOCH_100_X_210,
            KLAPPKARTE_HOCH_105_X_148,
            KLAPPKARTE_HOCH_120_X_170,
            KLAPPKARTE_HOCH_151_X_214,
            KLAPPKARTE_QUADRATISCH_145_X_145,
            KLAPPKARTE_QUER_148_X_105,
            KLAPPKARTE_QUER_170_X_120,
            KLAPPKARTE_QUER_210_X_100,
            POSTKARTE_HOCH_100_X_210,
            POSTKARTE_HOCH_105_X_148,
            POSTKARTE_HOCH_120_X_170,
            POSTKARTE_HOCH_120_X_210,
            POSTKARTE_HOCH_200_X_300,
            POSTKARTE_QUADRATISCH_145_X_145,
            POSTKARTE_QUER_148_X_105,
            POSTKARTE_QUER_170_X_120,
            POSTKARTE_QUER_210_X_100,
            POSTKARTE_QUER_210_X_148,
        )

        /**
         * Occasions are matched literally. A subcategory such as "weihnachten/privat" counts only
         * because it is listed itself, not because "weihnachten" is listed.
         */
        private const val OCCASION_BLANKO = "blankodesign"
        private const val OCCASION_GEBURT = "geburt"
        private const val OCCASION_GEBURTSTAG = "geburtstag"
        private const val OCCASION_KINDERGEBURTSTAG = "geburtstag/kindergeburtstag"
        private const val OCCASION_TAUFE = "taufe"
        private const val OCCASION_WEIHNACHTEN = "weihnachten"
        private const val OCCASION_WEIHNACHTEN_PRIVAT = "weihnachten/privat"
        private const val OCCASION_WEIHNACHTEN_GESCHAEFTLICH = "weihnachten/geschaeftlich"

        private val SUPPORTED_OCCASIONS = setOf(
            OCCASION_BLANKO,
            OCCASION_GEBURT,
            OCCASION_GEBURTSTAG,
            OCCASION_KINDERGEBURTSTAG,
            OCCASION_TAUFE,
            OCCASION_WEIHNACHTEN,
            OCCASION_WEIHNACHTEN_GESCHAEFTLICH,
            OCCASION_WEIHNACHTEN_PRIVAT,
        )

        /**
         * These underscore-style names are not in SUPPORTED_CARD_TYPES, so passing one as cardType
         * to isCardEditable returns false.
         */
        const val KLAPPKARTE_HOCH = "klappkarte_hoch"
        const val KLAPPKARTE_QUADRATISCH = "klappkarte_quadratisch"
        const val KLAPPKARTE_QUER = "klappkarte_quer"
        const val POSTKARTE_HOCH = "postkarte_hoch"
        const val POSTKARTE_QUADRATISCH = "postkarte_quadratisch"
        const val POSTKARTE_QUER = "postkarte_quer"
    }
}
