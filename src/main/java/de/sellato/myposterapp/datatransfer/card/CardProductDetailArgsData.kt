/*
 * Carries the settings for one card product through an Android Parcel. writeToParcel writes eleven
 * values in a fixed order, and CREATOR.createFromParcel reads them back in that same order. The
 * Parcel keeps no field names, so both sides must stay in step: adding, removing or reordering a
 * value on one side alone shifts every later read.
 */
package de.sellato.myposterapp.datatransfer.card

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType

class CardProductDetailArgsData(
    val themeId: Long,
    val themeName: String,
    val previewPath: String,
    val defaultImageWithoutTag: String,
    val occasion: String?,
    val category: String?,
    val cardId: Long,
    val defaultRefinementType: RefinementType,
    val isRefinable: Boolean,
    val isRefinementDisabled: Boolean,
    val hasSampleCards: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(themeId)
        dest.writeString(themeName)
        dest.writeString(previewPath)
        dest.writeString(defaultImageWithoutTag)
        dest.writeString(occasion)
        dest.writeString(category)
        dest.writeLong(cardId)
        // The enum is stored by its name, so valueOf on the reading side throws
        // IllegalArgumentException if that name no longer matches a RefinementType constant.
        dest.writeString(defaultRefinementType.name)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isRefinable) 1 else 0)
        dest.writeInt(if (isRefinementDisabled) 1 else 0)
        dest.writeInt(if (hasSampleCards) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardProductDetailArgsData> = object : Parcelable.Creator<CardProductDetailArgsData> {
            override fun createFromParcel(parcel: Parcel): CardProductDetailArgsData {
                // The !! reads expect themeName, previewPath, defaultImageWithoutTag and the
                // refinement name to have been written non-null, which the constructor types
                // ensure; occasion and category may come back null.
                return CardProductDetailArgsData(
                    themeId = parcel.readLong(),
                    themeName = parcel.readString()!!,
                    previewPath = parcel.readString()!!,
                    defaultImageWithoutTag = parcel.readString()!!,
                    occasion = parcel.readString(),
                    category = parcel.readString(),
                    cardId = parcel.readLong(),
                    defaultRefinementType = RefinementType.valueOf(parcel.readString()!!),
                    isRefinable = parcel.readInt() != 0,
                    isRefinementDisabled = parcel.readInt() != 0,
                    hasSampleCards = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CardProductDetailArgsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
