/*
 * Filters product tiles for photowalls. Each tile is checked against its own material, frame and
 * price, and against the photowalls of its photowall type for element count, size and category.
 * Unset criteria match everything. isEmpty ignores materialType and hasFrame, and reset keeps
 * them.
 */
package de.sellato.myposterapp.core.model.domain.photowall

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.ProductTile
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotowallFilter(
  val elementCounts: Set<Int> = setOf(),
  val maxWidth: Int? = null,
  val maxHeight: Int? = null,
  val minPrice: Float? = null,
  val maxPrice: Float? = null,
  val categories: Set<String> = setOf(),
  val materialType: String? = null,
  val hasFrame: Boolean? = null,
) : Parcelable {
  /**
   * Unset bounds widen to 0 and infinity, so maxPrice 10 alone gives 0..10, and a negative price
   * then fails.
   */
  private val priceRange: ClosedFloatingPointRange<Float>
    get() = (minPrice ?: 0f)..(maxPrice ?: Float.POSITIVE_INFINITY)

  fun apply(photowallContexts: List<ProductTile>, photowalls: List<Photowall>): List<ProductTile> {
    return photowallContexts
      .filter {
        val photowallContext = it.photowallContext
        val matchesMaterial = materialType?.let { materialType -> photowallContext?.materialType == materialType } ?: true
        // A null or empty frameType counts as no frame.
        val matchesFrame = hasFrame?.let { hasFrame -> !photowallContext?.frameType.isNullOrEmpty() == hasFrame } ?: true

        val filteredPhotowalls = photowalls.filter { photowall -> photowall.type == photowallContext?.photowallType }
        val matchesElementCount = elementCounts.isEmpty() || filteredPhotowalls.any { elementCounts.contains(it.elements.count()) }
        // Size only filters when both maxWidth and maxHeight are set.
        val matchesSize = maxWidth == null || maxHeight == null || filteredPhotowalls.any { it.width <= maxWidth && it.height <= maxHeight }
        // A tile without a matching photowall can still pass here.
        val matchesPrice = priceRange.contains(it.priceCurrent.toFloat())
        val matchesCategories = categories.isEmpty() || filteredPhotowalls.any { categories.contains(it.category) }
        matchesMaterial && matchesFrame && matchesElementCount && matchesSize && matchesPrice && matchesCategories
      }
      // keep only one tile per photowall type
      .distinctBy { it.photowallContext?.photowallType }
  }

  val isEmpty: Boolean
    get() = elementCounts.isEmpty() && maxWidth == null && maxHeight == null && minPrice == null && maxPrice == null && categories.isEmpty()

  fun reset() = PhotowallFilter(materialType = materialType, hasFrame = hasFrame)
}
