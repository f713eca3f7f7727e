/*
 * Describes a photobook template made of an id, a version, page designs and assets. It can be read
 * through kotlinx.serialization, where the page designs use the key "pages", and it can be passed
 * as an Android Parcel. Creator.createFromParcel reads in the order that writeToParcel writes: id,
 * version, design count, each design, then assets, so any change must be made on both sides.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookTemplate(
    val id: Int,
    val version: String,
    @SerialName("pages")
    val pageDesigns: List<PhotobookDesign>,
    val assets: PhotobookAssets,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(version)
        // list is written as its size followed by each element's own parcel data
        dest.writeInt(pageDesigns.size)
        for (design in pageDesigns) {
            design.writeToParcel(dest, flags)
        }
        // Assets come last with no length marker, so reading them depends on each earlier design
        // reading back exactly what it wrote.
        assets.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookTemplate> = Creator()
    }

    class Creator : Parcelable.Creator<PhotobookTemplate> {
        override fun createFromParcel(source: Parcel): PhotobookTemplate {
            val id = source.readInt()
            // The !! throws if the parcel holds a null string at this position.
            val version = source.readString()!!
            val pageDesigns = source.run {
                val size = readInt()
                val createList = ArrayList<PhotobookDesign>(size)
                var index = 0
                while (index != size) {
                    createList.add(PhotobookDesign.CREATOR.createFromParcel(this))
                    index++
                }
                createList
            }
            val assets = PhotobookAssets.CREATOR.createFromParcel(source)
            return PhotobookTemplate(id, version, pageDesigns, assets)
        }

        override fun newArray(size: Int): Array<PhotobookTemplate?> = arrayOfNulls(size)
    }
}
