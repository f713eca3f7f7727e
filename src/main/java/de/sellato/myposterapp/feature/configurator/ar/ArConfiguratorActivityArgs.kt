/*
 * Carries the AR configurator's launch inputs as a Parcelable: the photo, the available formats
 * and frame types, and the current selections. The frame type and mat selections may be null,
 * while the format, material and option are always present.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Photo
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ArConfiguratorActivityArgs(
  val photo: Photo,
  val formats: List<Format>,
  val frameTypes: List<FrameType>,
  val selectedFormat: Format,
  val flipped: Boolean,
  val selectedMaterialType: String,
  val selectedOptionType: String,
  val selectedFrameTypeType: String?,
  val selectedMat: Mat?,
  val selectedMatSize: Int
) : Parcelable
