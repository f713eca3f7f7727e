/*
 * Adapts a set of function values to the CanvasPageCallback interface, so a caller can supply each
 * canvas event handler as a lambda instead of writing a subclass. Every override forwards its
 * arguments directly to the matching constructor lambda and returns that lambda's result. No state
 * is kept between calls, and no override adds checks or ordering of its own.
 */
package de.sellato.myposterapp.canvas.compose

import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback

/**
 * The parameter names inside the lambda types are only labels. The overrides below pass values by
 * position, so the order of the arguments decides which value a lambda receives.
 */
class CanvasPageCallbackImpl(
    private val onPageClickCallback: (pageId: Long) -> Unit,
    private val onSlotClickCallback: (slot: ConfigurationCanvasSlot) -> Unit,
    private val onClipartClickCallback: (clipart: CanvasClipart) -> Unit,
    private val onTextClickCallback: (text: ConfigurationCanvasText) -> Unit,
    private val onLineClickCallback: (line: CanvasLine) -> Unit,
    private val onSlotDragStartCallback: () -> Unit,
    private val onSlotDragEndCallback: () -> Unit,
    private val onImageDropOnSlotCallback: (pageId: Long, slot: ConfigurationCanvasSlot, imageInstanceId: String, mimeType: String) -> Unit,
    private val onImageDropCallback: (imageInstanceId: String, x: Double, y: Double) -> Unit,
    private val onClipartDropCallback: (pageId: Long, x: Double, y: Double) -> Unit,
    private val onElementDragFinishCallback: (position: PointF) -> Unit,
    private val onElementScaleCallback: (left: Double, top: Double, right: Double, bottom: Double, rotation: Double) -> Unit,
    private val onElementRotateFinishCallback: (position: PointF, rotation: Double) -> Unit,
    private val onElementMultitouchStartCallback: () -> Unit,
    private val onLogoLoadCallback: (page: CanvasPage<*>?, imageSize: Size) -> Unit,
    private val onDragScrollCallback: (y: Int) -> Unit
) : CanvasPageCallback {
    override fun onPageClick(pageId: Long) = onPageClickCallback(pageId)
    override fun onSlotClick(slot: ConfigurationCanvasSlot) = onSlotClickCallback(slot)
    override fun onClipartClick(clipart: CanvasClipart) = onClipartClickCallback(clipart)
    override fun onTextClick(text: ConfigurationCanvasText) = onTextClickCallback(text)
    override fun onLineClick(line: CanvasLine) = onLineClickCallback(line)
    override fun onSlotDragStart() = onSlotDragStartCallback()
    override fun onSlotDragEnd() = onSlotDragEndCallback()
    /**
     * The four drop details pass through in the order the slot drag listener supplies them: the
     * page, the target slot, the image instance id and the MIME type.
     */
    override fun onImageDropOnSlot(
        pageId: Long,
        slot: ConfigurationCanvasSlot,
        imageInstanceId: String,
        mimeType: String
    ) = onImageDropOnSlotCallback(pageId, slot, imageInstanceId, mimeType)

    override fun onImageDrop(imageInstanceId: String, x: Double, y: Double) = onImageDropCallback(imageInstanceId, x, y)
    /**
     * The clipart id moves to the first position, ahead of the drop coordinates, because the
     * lambda takes its id argument first. The x and y values keep their order.
     */
    override fun onClipartDrop(x: Double, y: Double, clipartId: Long) = onClipartDropCallback(clipartId, x, y)
    override fun onElementDragFinish(position: PointF) = onElementDragFinishCallback(position)
    /**
     * The element's new bounds, given as four edges, and its rotation are forwarded unchanged.
     */
    override fun onElementScale(left: Double, top: Double, right: Double, bottom: Double, rotation: Double) =
        onElementScaleCallback(left, top, right, bottom, rotation)

    override fun onElementRotateFinish(position: PointF, rotation: Double) =
        onElementRotateFinishCallback(position, rotation)

    override fun onElementMultitouchStart() = onElementMultitouchStartCallback()
    /**
     * The interface guarantees a non-null page, which the lambda accepts as nullable. The logo
     * size is forwarded unchanged under the lambda's imageSize parameter.
     */
    override fun onLogoLoad(page: CanvasPage<*>, logoImageSize: Size) = onLogoLoadCallback(page, logoImageSize)
}
