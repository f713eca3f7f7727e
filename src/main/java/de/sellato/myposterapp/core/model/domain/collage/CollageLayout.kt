/*
 * Holds a named collage grid: its width, height and slot Rects, passed via Parcelable or kotlinx
 * serialization.
 */
package de.sellato.myposterapp.core.model.domain.collage

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Rect
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CollageLayout(
  val gridName: String,
  val width: Int,
  val height: Int,
  val rects: List<Rect>
) : Parcelable {
  /**
   * Float division: 300 by 200 gives 1.5.
   */
  fun aspectRatio() = width / height.toFloat()

  override fun toString() = "CollageLayout(gridName='$gridName')"
}
