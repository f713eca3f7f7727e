/*
 * Holds one photobook type choice, a printing and cover pair whose photobooks are grouped by
 * paper, and copies it through an Android Parcel by hand. writeToParcel writes the fields in a
 * fixed order and CREATOR.createFromParcel reads them back in that same order, so any field change
 * must touch both. The variants map goes out as its size, then for each paper its enum name, a
 * list size and each photobook as a Parcelable.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookPaper

class PhotobookTypeSelectionItem(
    val printing: String,
    val cover: String,
    val variants: Map<PhotobookPaper, List<Photobook>>,
    val detailImagePaths: List<String>,
    val hasRefinement: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookTypeSelectionItem> {
            override fun newArray(size: Int) = arrayOfNulls<PhotobookTypeSelectionItem>(size)

            override fun createFromParcel(parcel: Parcel): PhotobookTypeSelectionItem {
                val printing = parcel.readString()!!
                val cover = parcel.readString()!!
                // LinkedHashMap keeps the papers in the order they were written.
                val variants = LinkedHashMap<PhotobookPaper, List<Photobook>>().apply {
                    val variantsSize = parcel.readInt()
                    repeat(variantsSize) {
                        // The paper comes back by enum name, so valueOf throws if a written name
                        // is no longer a constant.
                        val paper = PhotobookPaper.valueOf(parcel.readString()!!)
                        val photobooksSize = parcel.readInt()
                        // The list is typed nullable because readParcelable may return null, and
                        // it is cast to List<Photobook> below.
                        val photobooks = ArrayList<Photobook?>(photobooksSize)
                        repeat(photobooksSize) {
                            photobooks.add(parcel.readParcelable(PhotobookTypeSelectionItem::class.java.classLoader))
                        }
                        @Suppress("UNCHECKED_CAST")
                        put(paper, photobooks as List<Photobook>)
                    }
                }
                val detailImagePaths = parcel.createStringArrayList()!!
                val hasRefinement = parcel.readInt() != 0

                return PhotobookTypeSelectionItem(printing, cover, variants, detailImagePaths, hasRefinement)
            }
        }
    }

    /**
     * For example, printing "A" and cover "B" give the id "A-B".
     */
    val id: String get() = "$printing-$cover"
    /**
     * Takes the lowest priceCurrent over every photobook of every paper, and minOf throws when all
     * lists are empty.
     */
    val price: Double get() = variants.flatMap { it.value }.minOf { it.priceCurrent }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(printing)
        dest.writeString(cover)
        dest.writeInt(variants.size)
        for ((key, value) in variants) {
            dest.writeString(key.name)
            dest.writeInt(value.size)
            for (photobook in value) {
                dest.writeParcelable(photobook, flags)
            }
        }
        dest.writeStringList(detailImagePaths)
        // The Boolean is stored as 1 or 0 and read back as != 0.
        dest.writeInt(if (hasRefinement) 1 else 0)
    }
}
