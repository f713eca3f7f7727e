/*
 * Carries two string lists into a canvas category dialog as a Parcelable; the parcel stores no
 * field names, so writeToParcel and createFromParcel must keep the same order, categories first,
 * then categoryNames.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class CanvasCategoryDialogArgsData(
    val categories: List<String>,
    val categoryNames: ArrayList<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(categories)
        parcel.writeStringList(categoryNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CanvasCategoryDialogArgsData> {
        override fun createFromParcel(parcel: Parcel): CanvasCategoryDialogArgsData {
            // The lists are read in write order, and the !! throws if the parcel holds a null list
            // where a list is expected.
            return CanvasCategoryDialogArgsData(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<CanvasCategoryDialogArgsData?> {
            return arrayOfNulls(size)
        }
    }
}
