/*
 * Holds the cliparts tab state: the clipart list, their categories and the active filter.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo

// Property order defines equals/hashCode/toString; the public constructor takes the filter first.
data class CanvasConfiguratorClipartsTabStateImpl private constructor(
  val cliparts: List<CanvasClipartInfo>,
  val clipartCategories: List<String>,
  val selectedClipartsFilter: CanvasAssetFilter
) {
  /**
   * Callers pass the filter first, but it lands in the last property, so destructuring still
   * yields cliparts as component1 and the filter as component3.
   */
  constructor(
    selectedClipartsFilter: CanvasAssetFilter,
    cliparts: List<CanvasClipartInfo>,
    clipartCategories: List<String>
  ) : this(cliparts, clipartCategories, selectedClipartsFilter)
}
