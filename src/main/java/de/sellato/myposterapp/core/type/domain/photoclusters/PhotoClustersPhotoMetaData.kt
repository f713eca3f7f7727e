/*
 * Holds one photo's creation date and position (latitude, longitude and altitude, each with a
 * reference string). Gson uses the SerializedName keys for the JSON form, and the class also
 * parcels itself for Android. All properties are private, so outside code can only pass the object
 * on, serialize it or compare it through data-class equality.
 */
package de.sellato.myposterapp.core.type.domain.photoclusters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PhotoClustersPhotoMetaData(
    @SerializedName("id")
    private val id: String,
    @SerializedName("creationDate")
    private val creationDate: Date,
    @SerializedName("latitude")
    private val latitude: Double,
    @SerializedName("latitudeRef")
    private val latitudeRef: String,
    @SerializedName("longitude")
    private val longitude: Double,
    @SerializedName("longitudeRef")
    private val longitudeRef: String,
    @SerializedName("altitude")
    private val altitude: Double,
    @SerializedName("altitudeRef")
    private val altitudeRef: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Date goes through writeSerializable, and the reader casts it back with as Date.
        dest.writeSerializable(creationDate)
        dest.writeDouble(latitude)
        dest.writeString(latitudeRef)
        dest.writeDouble(longitude)
        dest.writeString(longitudeRef)
        dest.writeDouble(altitude)
        dest.writeString(altitudeRef)
    }

    companion object {
        @Suppress("EXPERIMENTAL_FEATURE_WARNING")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoClustersPhotoMetaData> {
            // Reads mirror the write order field by field. The !! calls match the non-null string
            // properties, so a null in any of these slots throws instead of building the object.
            override fun createFromParcel(source: Parcel) = PhotoClustersPhotoMetaData(
                id = source.readString()!!,
                creationDate = source.readSerializable() as Date,
                latitude = source.readDouble(),
                latitudeRef = source.readString()!!,
                longitude = source.readDouble(),
                longitudeRef = source.readString()!!,
                altitude = source.readDouble(),
                altitudeRef = source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoClustersPhotoMetaData>(size)
        }
    }
}
