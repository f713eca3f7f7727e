/*
 * Bundles the bottom bar's color with its toolbar and tab bar states into one immutable value.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

import androidx.compose.ui.graphics.Color

data class CanvasConfiguratorBottomBarStateImpl(
  val color: Color,
  val toolbarState: CanvasConfiguratorToolbarStateImpl,
  val tabbarState: CanvasConfiguratorTabbarStateImpl
)
