/*
 * Wraps a serialized calendar type as a ProductTileContext that supplies no image paths and no
 * video ids.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CalendarTileContext(
  @SerialName("calendar_type") val calendarType: String
) : ProductTileContext, Parcelable {
  /**
   * Getters without backing fields, so neither serialization nor parceling includes these values.
   */
  override val imagePaths: List<String> get() = listOf()
  override val youtubeVideoIds: List<String>? get() = null
}
