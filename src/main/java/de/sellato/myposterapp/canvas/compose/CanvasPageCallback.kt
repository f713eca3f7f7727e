package de.sellato.myposterapp.canvas.compose

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.Size

/**
 * With a null store every callback does nothing, except onLogoLoad, which is passed through
 * unchanged.
 */
fun CanvasPageCallback(
    store: CanvasConfiguratorStore? = null,
    onLogoLoad: (CanvasPage, Size) -> Unit = { _, _ -> },
): CanvasPageCallbackImpl {
    return CanvasPageCallbackImpl(
        onSelectPage = { pageId ->
            val page = store?.currentState?.pages?.firstOrNull { it.id == pageId }
            if (page != null) {
                // Page ids are looked up in the current state. An id with no matching page drops
                // the event silently.
                store?.onSelectPage(page)
            }
        },
        onSlotClick = { slot -> store?.onSlotClick(slot) },
        onClipartClick = { clipart -> store?.onClipartClick(clipart) },
        onTextClick = { text -> store?.onTextClick(text) },
        onLineClick = { line ->
            if (store != null) {
                // The tracking event fires only when this line is not already the selected
                // element, so repeated clicks on one line count once. The click is still
                // forwarded.
                if (store.currentState.coreState.selectedElementId != line.id) {
                    store.trackingEvent("lineActiv")
                }
                store.onLineClick(line)
            }
        },
        onSwipeToggle = { store?.onImageDragStart() },
        onSwipeFinish = { store?.onImageDragEnd() },
        onImageDropOnSlot = { pageId, slot, imageInstanceId, mimeType ->
            val page = store?.currentState?.pages?.firstOrNull { it.id == pageId }
            if (page != null) {
                store?.onImageDropOnSlot(imageInstanceId, page, slot, mimeType)
            }
        },
        onImageDropOnPage = { imageInstanceId, dropX, dropY ->
            store?.onImageDropOnPage(imageInstanceId, dropX, dropY)
        },
        onClipartDropOnPage = { imageId, dropX, dropY ->
            store?.onClipartDropOnPage(imageId, dropX, dropY)
        },
        onScale = { x, y, w, h, deg ->
            store?.onElementScale(x, y, w, h, deg)
        },
        onRotate = { position, deg ->
            store?.onElementRotateFinish(position.x, position.y, deg)
        },
        onDrag = { pv ->
            store?.onElementDragFinish(pv.x, pv.y)
        },
        onMultitouch = {
            store?.trackingEvent("multitouch")
        },
        onLogoLoad = onLogoLoad,
        onDragScroll = { offset -> store?.onDragScroll(offset) },
    )
}
