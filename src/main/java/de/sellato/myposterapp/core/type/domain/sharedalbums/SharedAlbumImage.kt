/*
 * Describes one image of a shared album: its id, URL, pixel size and creation time as parsed from
 * JSON. It is Parcelable so it can travel inside SharedAlbumDetail and SharedAlbumInfo.
 */
package de.sellato.myposterapp.core.type.domain.sharedalbums

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SharedAlbumImage(
    @SerializedName("id")
    val id: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("date_created")
    val creationDate: Date
) : Parcelable
