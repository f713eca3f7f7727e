/*
 * Parcels a map from title to a list of texts for an empty-texts dialog. The entry count is
 * written first, then each title followed by its list, so the reader knows how many pairs follow.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

class EmptyTextsDialogArgsData(
    val textLocations: Map<String, List<String>>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textLocations.size)
        textLocations.forEach { (title, texts) ->
            parcel.writeString(title)
            parcel.writeStringList(texts)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmptyTextsDialogArgsData> {
        override fun createFromParcel(parcel: Parcel): EmptyTextsDialogArgsData {
            val size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, which is the source
            // map's iteration order; a repeated title would overwrite the earlier one.
            val textLocations = LinkedHashMap<String?, List<String>?>(size)

            repeat(size) {
                val title = parcel.readString()
                val texts = parcel.createStringArrayList()

                textLocations[title] = texts
            }

            // The cast is unchecked, so a null title or list read from the parcel passes into a
            // map typed as non-null.
            @Suppress("UNCHECKED_CAST")
            return EmptyTextsDialogArgsData(textLocations as Map<String, List<String>>)
        }

        override fun newArray(size: Int): Array<EmptyTextsDialogArgsData?> = arrayOfNulls(size)
    }
}
