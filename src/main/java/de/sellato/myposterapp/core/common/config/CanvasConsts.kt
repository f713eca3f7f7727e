/*
 * Fixed values for the canvas configurator: border width pairs, an autosave interval, and a check
 * for canvas image kinds.
 */
package de.sellato.myposterapp.core.common.config

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Each step of the first value adds 0.005 to the second, so 3 maps to 0.015.
 */
val CANVAS_BORDER_WIDTHS_EXTERNAL_TO_INTERNAL = listOf(
  0 to 0.0,
  1 to 0.005,
  2 to 0.01,
  3 to 0.015,
  4 to 0.02,
  5 to 0.025
)

val CanvasConfiguratorAutosaveToAccountInterval: Duration = 2.minutes

/**
 * Only exact, case-sensitive matches of the three names return true.
 */
fun isMimeTypeCanvasImage(mimeType: String): Boolean {
  return mimeType.equals("page_image") || mimeType.equals(
    "unused_pool_image"
  ) || mimeType.equals("used_pool_image")
}
