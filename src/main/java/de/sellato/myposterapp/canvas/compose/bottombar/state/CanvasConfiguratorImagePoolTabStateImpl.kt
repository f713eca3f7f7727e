/*
 * Holds the image pool tab state: filter mode, unused images, and per key an image with the page
 * positions that use it.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode
import de.sellato.myposterapp.core.model.domain.image.Image

data class CanvasConfiguratorImagePoolTabStateImpl(
  val filterMode: CanvasImagePoolFilterMode,
  val unusedImages: List<Image>,
  val imageUsages: Map<String, Pair<Image, Set<Int>>>,
  val pagePositionToPageName: (Int) -> String
)
