/*
 * Holds the name sent when creating a shared album; both serializable and Parcelable.
 */
package de.sellato.myposterapp.core.model.api.sharedalbums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CreateSharedAlbumRequestBody(
    val name: String
) : Parcelable
