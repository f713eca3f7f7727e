/*
 * Holds the template overview screen's state and writes it to a Parcel by hand so it can be saved
 * and restored. writeToParcel and Creator.createFromParcel must handle the fields in exactly the
 * same order. Each template list is written as its size followed by its items. The group id is
 * written as a presence flag plus value, and the refinement type as its enum name.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

data class PhotobookTemplateOverviewState(
    val data: PhotobookData?,
    val categories: List<String>,
    val selectedCategory: String?,
    val templateInfos: List<PhotobookTemplateInfo>,
    val filteredTemplateInfos: List<PhotobookTemplateInfo>,
    val templateGroupId: Long?,
    val refinementType: RefinementType
) : Parcelable {
    /**
     * Derived from the first entry of templateInfos, so it is null when that list is empty, and it
     * is not written to the parcel.
     */
    val selectedOrientation: PhotobookOrientation? get() = templateInfos.firstOrNull()?.orientation

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
        parcel.writeStringList(categories)
        parcel.writeString(selectedCategory)
        parcel.writeInt(templateInfos.size)
        for (info in templateInfos) {
            parcel.writeParcelable(info, flags)
        }
        parcel.writeInt(filteredTemplateInfos.size)
        for (info in filteredTemplateInfos) {
            parcel.writeParcelable(info, flags)
        }
        // Null marker followed by the value when present
        if (templateGroupId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(templateGroupId)
        }
        parcel.writeString(refinementType.name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PhotobookTemplateOverviewState> {
        override fun createFromParcel(parcel: Parcel): PhotobookTemplateOverviewState {
            val classLoader = PhotobookTemplateOverviewState::class.java.classLoader
            val data = parcel.readParcelable<PhotobookData>(classLoader)
            val categories = parcel.createStringArrayList()!!
            val selectedCategory = parcel.readString()
            val templateInfosSize = parcel.readInt()
            val templateInfos = ArrayList<PhotobookTemplateInfo?>(templateInfosSize)
            var index = 0
            // Reads exactly the count written before the list; for example, a size of 3 gives
            // three readParcelable calls before the filtered list's size is read.
            while (index != templateInfosSize) {
                templateInfos.add(parcel.readParcelable(classLoader))
                index++
            }
            val filteredTemplateInfosSize = parcel.readInt()
            val filteredTemplateInfos = ArrayList<PhotobookTemplateInfo?>(filteredTemplateInfosSize)
            index = 0
            while (index != filteredTemplateInfosSize) {
                filteredTemplateInfos.add(parcel.readParcelable(classLoader))
                index++
            }
            // Reads the presence flag written by writeToParcel: 0 gives null, and any other value
            // means a long follows.
            val templateGroupId = if (parcel.readInt() == 0) null else parcel.readLong()
            // valueOf throws if the stored name matches no RefinementType constant.
            val refinementType = RefinementType.valueOf(parcel.readString()!!)
            // The lists are built with nullable elements because readParcelable returns a nullable
            // value; the cast to a non-null element type is not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            return PhotobookTemplateOverviewState(
                data,
                categories,
                selectedCategory,
                templateInfos as List<PhotobookTemplateInfo>,
                filteredTemplateInfos as List<PhotobookTemplateInfo>,
                templateGroupId,
                refinementType
            )
        }

        override fun newArray(size: Int): Array<PhotobookTemplateOverviewState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
