/*
 * Groups the background and clipart lists a canvas can use.
 */
package de.sellato.myposterapp.canvas.model

interface CanvasAssets {
    val backgrounds: List<CanvasBackgroundInfo>
    val cliparts: List<CanvasClipartInfo>
}
