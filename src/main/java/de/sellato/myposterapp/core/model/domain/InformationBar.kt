/*
 * Holds a serializable banner with text, optional info, hex color strings, a target screen and
 * screen filters. The colors are parsed from hex each time they are read. A bad value falls back
 * to a fixed color instead of throwing. It is parceled by hand, so the write order and the CREATOR
 * read order must stay aligned.
 */
package de.sellato.myposterapp.core.model.domain

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers.hexToInt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InformationBar(
    val text: String,
    val info: String?,
    @SerialName("color")
    val backgroundColorString: String,
    @SerialName("text_color")
    val contentColorString: String,
    @SerialName("target_screen_identifier")
    val targetScreenId: String?,
    @SerialName("filter_screen_identifiers")
    val filterScreenIds: List<String>?,
) : Parcelable {
    /**
     * This is computed on every access and not cached. When hexToInt rejects backgroundColorString
     * with IllegalArgumentException, the fixed default hex is parsed instead.
     */
    val backgroundColor: Int get() = try {
        hexToInt(backgroundColorString)
    } catch (e: IllegalArgumentException) {
        hexToInt("#00A4E0")
    }
    val contentColor: Int get() = try {
        hexToInt(contentColorString)
    } catch (e: IllegalArgumentException) {
        Color.WHITE
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in constructor order, and createFromParcel reads them back by
     * position, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(info)
        dest.writeString(backgroundColorString)
        dest.writeString(contentColorString)
        dest.writeString(targetScreenId)
        dest.writeStringList(filterScreenIds)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<InformationBar> {
            // The !! matches the non-null constructor parameters, and a null read in those
            // positions throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) = InformationBar(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()
            )

            override fun newArray(size: Int) = arrayOfNulls<InformationBar>(size)
        }
    }
}
