/*
 * Holds one photobook canvas whose fields Gson maps from JSON by their serialized names, turns it
 * into a PhotobookCanvas, and passes it between Android components as a Parcelable. The private
 * Parcel constructor must read fields in exactly the order writeToParcel writes them: id, version,
 * width, height, layout, background, then slots, cliparts and texts. Each of those three lists is
 * preceded by its size.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhotobookConfigurationCanvas(
        @SerializedName("id") val id: String,
        @SerializedName("version") private val version: String,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("layout") val layout: PhotobookCanvasLayout,
        @SerializedName("background") val background: PhotobookCanvasBackground,
        @SerializedName("slots") val slots: List<PhotobookConfigurationCanvasSlot>,
        @SerializedName("cliparts") val cliparts: List<PhotobookCanvasClipart>,
        @SerializedName("texts") val texts: List<PhotobookConfigurationCanvasText>
) : Parcelable {

    /**
     * Slots and texts go through their own converters, while cliparts are passed on as the same
     * list because they already have the canvas type.
     */
    fun toCanvas() = PhotobookCanvas(
            id = id,
            version = version,
            width = width,
            height = height,
            layout = layout,
            background = background,
            slots = slots.map(PhotobookConfigurationCanvasSlot::toCanvasSlot),
            texts = texts.map(PhotobookConfigurationCanvasText::toCanvasText),
            cliparts = cliparts
    )

    /**
     * Recomputed on each access; three slots of which two hold a photo give 2.
     */
    val photoCount get() = slots.count { it.photo != null }

    /**
     * The !! assertions rely on id and version having been written by writeToParcel, where both
     * are non-null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            PhotobookCanvasLayout.CREATOR.createFromParcel(parcel),
            PhotobookCanvasBackground.CREATOR.createFromParcel(parcel),
            mutableListOf<PhotobookConfigurationCanvasSlot>().apply {
                // The count read here is the one written before the slots; if writer and reader
                // disagree, every later read is shifted.
                repeat(parcel.readInt()) {
                    add(PhotobookConfigurationCanvasSlot.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<PhotobookCanvasClipart>().apply {
                repeat(parcel.readInt()) {
                    add(PhotobookCanvasClipart.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<PhotobookConfigurationCanvasText>().apply {
                repeat(parcel.readInt()) {
                    add(PhotobookConfigurationCanvasText.CREATOR.createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(version)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // Nested objects are written inline with no type marker, so the reader must call the
        // matching CREATOR directly.
        layout.writeToParcel(parcel, 0)
        background.writeToParcel(parcel, 0)
        parcel.writeInt(slots.size)
        slots.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(cliparts.size)
        cliparts.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(texts.size)
        texts.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PhotobookConfigurationCanvas> {
        override fun createFromParcel(parcel: Parcel) =
                PhotobookConfigurationCanvas(parcel)

        override fun newArray(size: Int): Array<PhotobookConfigurationCanvas?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookConfigurationCanvas> = Creator()
    }
}
