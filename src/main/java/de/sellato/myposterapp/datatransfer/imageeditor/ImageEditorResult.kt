/*
 * Carries an editor result through an Android Parcel as a string key plus an optional format and
 * format group, written and read in that order.
 */
package de.sellato.myposterapp.datatransfer.imageeditor

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup

class ImageEditorResult(
    val itemsKey: String,
    val customFormat: Format?,
    val customFormatGroup: FormatGroup?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemsKey)
        dest.writeParcelable(customFormat, flags)
        dest.writeParcelable(customFormatGroup, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageEditorResult> {
            override fun createFromParcel(parcel: Parcel): ImageEditorResult {
                // The argument order matches the write order. readParcelable infers Format or
                // FormatGroup from each parameter position, so swapping the two would swap the
                // reads. The key's !! requires it to have been written non-null.
                return ImageEditorResult(
                    parcel.readString()!!,
                    parcel.readParcelable(ImageEditorResult::class.java.classLoader),
                    parcel.readParcelable(ImageEditorResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ImageEditorResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
