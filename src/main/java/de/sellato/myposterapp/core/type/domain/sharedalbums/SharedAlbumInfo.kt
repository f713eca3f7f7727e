/*
 * A compact summary of a shared album with its id, name, image count and optional cover image. It
 * is built by SharedAlbumDetail.toInfo and can also be read from JSON.
 */
package de.sellato.myposterapp.core.type.domain.sharedalbums

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SharedAlbumInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("image_count")
    val imageCount: Int,
    @SerializedName("cover_image")
    val coverImage: SharedAlbumImage?
) : Parcelable
