package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable

/**
 * Arguments for the dialog that lists the texts which weren't changed yet.
 *
 * @param [title] The title of the dialog.
 * @param [message] The message shown to the user.
 * @param [textLocations] The unchanged texts grouped by location.
 */
class UnchangedTextsDialogArgsData(
        @JvmField val title: String,
        @JvmField val message: String,
        @JvmField val textLocations: Map<String, List<String>>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        // The map is flattened into an entry count followed by key and string-list pairs.
        dest.writeInt(textLocations.size)
        textLocations.forEach {
            dest.writeString(it.key)
            dest.writeStringList(it.value)
        }
    }

    class Creator : Parcelable.Creator<UnchangedTextsDialogArgsData> {

        override fun createFromParcel(source: Parcel): UnchangedTextsDialogArgsData {
            val title = source.readString()!!
            val message = source.readString()!!
            val stringLocationMapSize = source.readInt()
            // LinkedHashMap keeps entries in parcel order, which is the source map's iteration
            // order, so the groups stay in the same order after a round trip.
            val textLocations = LinkedHashMap<String, List<String>>(stringLocationMapSize)
            for (i in 0 until stringLocationMapSize) {
                // Each key is read before its list, matching the write order.
                // createStringArrayList pairs with writeStringList.
                textLocations[source.readString()!!] = source.createStringArrayList()!!
            }

            return UnchangedTextsDialogArgsData(
                    title,
                    message,
                    textLocations
            )
        }

        override fun newArray(size: Int): Array<UnchangedTextsDialogArgsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnchangedTextsDialogArgsData> = Creator()
    }
}
