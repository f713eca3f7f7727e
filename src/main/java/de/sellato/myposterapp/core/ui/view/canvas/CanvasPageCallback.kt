/*
 * Defines the events a canvas page reports to its host: taps on the page or on its slots, lines,
 * texts and cliparts, a loaded logo, drops of images and cliparts, and the end of drag, rotate,
 * scale and multitouch gestures. CanvasPageView.setCallback connects these methods to the
 * listeners of its CanvasView.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Size

interface CanvasPageCallback {
    fun onPageClick(pageId: Long)
    fun onSlotClick(canvasSlot: ConfigurationCanvasSlot)
    fun onLineClick(canvasLine: CanvasLine)
    fun onTextClick(canvasText: ConfigurationCanvasText)
    fun onClipartClick(canvasClipart: CanvasClipart)
    fun onLogoLoad(page: CanvasPage<*>, logoSize: Size)
    /**
     * x and y arrive as fractions of the page view's width and height. For example, a drop at 540
     * px in a 1080 px wide view gives x = 0.5.
     */
    fun onImageDrop(assetId: String, x: Double, y: Double)
    /**
     * The clipart id comes last here, while CanvasView's clipart listener takes it first, so
     * setCallback reorders the arguments.
     */
    fun onClipartDrop(x: Double, y: Double, clipartId: Long)
    fun onSlotDragStart()
    fun onSlotDragEnd()
    fun onImageDropOnSlot(pageId: Long, slot: ConfigurationCanvasSlot, imageUrl: String, assetId: String)
    fun onElementDragFinish(newPosition: PointF)
    fun onElementRotateFinish(newCenter: PointF, rotation: Double)
    fun onElementScale(x: Double, y: Double, scale: Double, minScale: Double, maxScale: Double)
    fun onElementMultitouchStart()
}
