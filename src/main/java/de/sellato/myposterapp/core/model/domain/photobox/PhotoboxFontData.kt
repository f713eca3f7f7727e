/*
 * Holds the font settings for one photobox entry, serializable with kotlinx.serialization.
 */
package de.sellato.myposterapp.core.model.domain.photobox

import kotlinx.serialization.Serializable

@Serializable
class PhotoboxFontData(
  val file: String,
  val postscriptName: String,
  val fontFamily: String,
  val maxLength: Int,
  val size: Int
)
