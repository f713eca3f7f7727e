/*
 * Holds what the backgrounds tab shows: backgrounds, categories, selection, filter, template,
 * aspect ratio and selected page.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem

/**
 * pagePrefix is a function, so equality compares the lambda instance, not the text it returns.
 */
data class CanvasConfiguratorBackgroundsTabStateImpl(
  val backgrounds: List<CanvasBackgroundItem>,
  val backgroundCategories: List<String>,
  val selectedBackgroundId: Long?,
  val selectedBackgroundsFilter: CanvasAssetFilter,
  val templateId: Long,
  val aspectRatio: Double,
  val pagePrefix: () -> String,
  val selectedPageId: Long?
)
