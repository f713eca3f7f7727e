/*
 * Holds everything the locale picker shows and the user's current choice, and makes it Parcelable
 * by hand so it can be saved and restored. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order. The locale list and the country name map are written as a
 * count followed by their entries. The other lists and strings use the Parcel's own helpers.
 */
package de.sellato.myposterapp.feature.more.localeselection

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class LocaleSelectionState(
    val locales: List<Locale>,
    val currentLocale: Locale,
    val countryCodes: List<String>,
    val countryNames: Map<String, String>,
    val selectedLanguageCode: String,
    val selectedCountryCode: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them; any change to one side must be mirrored
     * on the other or values shift into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            ArrayList<Locale>().apply {
                // The count is read once, when the range is built, and only then are the entries
                // read.
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readSerializable() as Locale)
                }
            },
            parcel.readSerializable() as Locale,
            parcel.createStringArrayList()!!,
            LinkedHashMap<String, String>().apply {
                for (i in 0 until parcel.readInt()) {
                    val key = parcel.readString()!!
                    val value = parcel.readString()!!
                    put(key, value)
                }
            },
            parcel.readString()!!,
            parcel.readString()!!
    ) {
    }

    /**
     * 0 means the state holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(locales.size)
            locales.forEach { writeSerializable(it) }
            writeSerializable(currentLocale)
            writeStringList(countryCodes)
            writeInt(countryNames.size)
            countryNames.forEach {
                writeString(it.key)
                writeString(it.value)
            }
            writeString(selectedLanguageCode)
            writeString(selectedCountryCode)
        }
    }

    /**
     * Parcelable requires the creator to be reachable under the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<LocaleSelectionState> {
        override fun createFromParcel(parcel: Parcel): LocaleSelectionState {
            return LocaleSelectionState(parcel)
        }

        override fun newArray(size: Int): Array<LocaleSelectionState?> {
            return arrayOfNulls(size)
        }
    }
}
