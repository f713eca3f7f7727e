/*
 * Selects whether an image pool shows unused or used images.
 */
package de.sellato.myposterapp.canvas.model

enum class CanvasImagePoolFilterMode {
  UnusedImages,
  UsedImages,
}
