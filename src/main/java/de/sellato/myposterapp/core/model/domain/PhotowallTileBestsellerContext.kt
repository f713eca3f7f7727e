/*
 * Carries a bestseller tile's photowall type, read from the JSON key photowall_type and parcelable
 * between Android components.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotowallTileBestsellerContext(@SerialName("photowall_type") val photowallType: String) : Parcelable
