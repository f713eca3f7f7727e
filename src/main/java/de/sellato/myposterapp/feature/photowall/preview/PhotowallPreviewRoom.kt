/*
 * Describes a room type with separate portrait and landscape settings, which can be passed in
 * Android parcels or serialized with kotlinx.serialization.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class PhotowallPreviewRoom(
    val type: String,
    val portrait: PhotowallPreviewRoomSetting,
    val landscape: PhotowallPreviewRoomSetting,
) : Parcelable
