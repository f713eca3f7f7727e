/*
 * A photobook page that wraps a configuration canvas, serialized with the JSON key "id" and
 * parcelled by hand for Android. Through CanvasPage it gives a numeric id and hands back a copy
 * with a replaced canvas. writeToParcel writes the id, the type name and then the canvas, and
 * Creator must read them back in that same order.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotobookConfigurationPage(
    @SerialName("id")
    val _id: String,
    val type: PhotobookPageType,
    override val canvas: ConfigurationCanvas,
) : Parcelable, CanvasPage {

    // Numeric ids are used as they are, any other id falls back to its hash code.
    override val id: Int
        get() = _id.toIntOrNull() ?: _id.hashCode()

    override val self: Any
        get() = this

    override fun set(canvas: ConfigurationCanvas): CanvasPage = copy(canvas = canvas)

    /**
     * A page with no slots and no texts also counts as empty, because all() returns true on an
     * empty list.
     */
    fun isEmpty(): Boolean =
        canvas.slots.all { it.isEmpty() } && canvas.texts.all { it.textOriginal.isEmpty() }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(type.name)
        canvas.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookConfigurationPage> = Creator()
    }

    class Creator : Parcelable.Creator<PhotobookConfigurationPage> {
        /**
         * readString()!! throws if the id or type came back null, and valueOf throws on an unknown
         * type name.
         */
        override fun createFromParcel(parcel: Parcel) =
            PhotobookConfigurationPage(
                parcel.readString()!!,
                PhotobookPageType.valueOf(parcel.readString()!!),
                ConfigurationCanvas.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<PhotobookConfigurationPage?> = arrayOfNulls(size)
    }
}
