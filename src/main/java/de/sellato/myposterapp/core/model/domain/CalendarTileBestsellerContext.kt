/*
 * Carries one calendar type string, read from the JSON key calendar_type and parcelable between
 * Android components.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CalendarTileBestsellerContext(
  @SerialName("calendar_type") val calendarType: String
) : Parcelable
