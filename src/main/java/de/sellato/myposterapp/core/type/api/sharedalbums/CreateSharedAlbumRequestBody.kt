/*
 * Wraps one name as a request body. Gson serializes it under the JSON key "name", and the
 * Parcelable methods carry the same object through an Android Parcel by writing and reading that
 * single string.
 */
package de.sellato.myposterapp.core.type.api.sharedalbums

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CreateSharedAlbumRequestBody(@SerializedName("name") private val name: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CreateSharedAlbumRequestBody> {
        override fun createFromParcel(parcel: Parcel): CreateSharedAlbumRequestBody {
            // The !! assumes a non-null string was written, which is true for any object built
            // through the constructor.
            val name: String = parcel.readString()!!
            return CreateSharedAlbumRequestBody(name)
        }

        override fun newArray(size: Int): Array<CreateSharedAlbumRequestBody?> {
            return arrayOfNulls(size)
        }
    }
}
