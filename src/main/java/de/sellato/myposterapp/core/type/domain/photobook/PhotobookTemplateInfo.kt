/*
 * Describes one template: its id, version, name, orientation, category, sibling template ids per
 * orientation, cover slot counts and preview image sources. Gson fills it from JSON, and
 * writeToParcel and createFromParcel copy it between Android components. The map and the Int list
 * are flattened by hand as a size followed by their entries, so both methods must walk the fields
 * in exactly the same order.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PhotobookTemplateInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("version") private val version: String,
    @SerializedName("name") val name: String,
    @SerializedName("orientation") val orientation: PhotobookOrientation,
    @SerializedName("siblingIds") val siblingIds: Map<PhotobookOrientation, Int>,
    @SerializedName("category") val category: String,
    @SerializedName("coverSlotCounts") val coverSlotCounts: List<Int>,
    @SerializedName("previewImagesSrc") val previewImagesSrc: List<String>) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeInt(id)
        parcel.writeString(version)
        parcel.writeString(name)
        parcel.writeString(orientation.name)

        // The size goes first so the reader knows how many pairs follow. Each pair is the
        // orientation's constant name and then the id, so {SQUARE=7} writes 1, "SQUARE", 7.
        parcel.writeInt(siblingIds.size)
        for ((key, value) in siblingIds) {
            parcel.writeString(key.name)
            parcel.writeInt(value)
        }

        parcel.writeString(category)

        // Uses the same size-first layout for the Int list, so [2, 4] writes 2, 2, 4.
        parcel.writeInt(coverSlotCounts.size)
        for (coverSlotCount in coverSlotCounts) {
            parcel.writeInt(coverSlotCount)
        }

        // writeStringList records the length itself and pairs with createStringArrayList in the
        // reader.
        parcel.writeStringList(previewImagesSrc)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PhotobookTemplateInfo>
    {
        override fun createFromParcel(parcel: Parcel): PhotobookTemplateInfo
        {
            val id = parcel.readInt()
            val version = parcel.readString()
            val name = parcel.readString()
            val orientation = PhotobookOrientation.valueOf(parcel.readString()!!)

            val count = parcel.readInt()
            // A LinkedHashMap keeps the pairs in the order they were written, and it is presized
            // to the count read just before.
            val siblingIds = LinkedHashMap<PhotobookOrientation, Int>(count)
            repeat(count) {
                // Indexed assignment becomes set(key, value) with its arguments evaluated left to
                // right, so the name is read before the int, matching the write order.
                siblingIds[PhotobookOrientation.valueOf(parcel.readString()!!)] = parcel.readInt()
            }

            val category = parcel.readString()

            val slotCount = parcel.readInt()
            val coverSlotCounts = ArrayList<Int>(slotCount)
            repeat(slotCount) {
                coverSlotCounts.add(parcel.readInt())
            }

            // Reads back the list that writeStringList wrote. The !! below throws if it comes back
            // null.
            val previewImagesSrc = parcel.createStringArrayList()

            return PhotobookTemplateInfo(
                id = id,
                version = version!!,
                name = name!!,
                orientation = orientation,
                siblingIds = siblingIds,
                category = category!!,
                coverSlotCounts = coverSlotCounts,
                previewImagesSrc = previewImagesSrc!!
            )
        }

        override fun newArray(size: Int): Array<PhotobookTemplateInfo?> = arrayOfNulls(size)
    }
}
