/*
 * Builds a canvas page callback object whose handlers pass click, drag, drop, scale and rotate
 * events from the canvas on to a configurator store. Each store-backed handler does nothing when
 * no store is given. Events that carry a page id are first matched against the store's current
 * pages, and the event is dropped if no page has that id.
 */
package de.sellato.myposterapp.canvas.compose

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.configurator.onImageDropOnPage
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.Size

/**
 * With the default null store, only onLogoLoad can still have an effect, because it is passed
 * through as given.
 */
fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> CanvasPageCallback(
    store: CanvasConfiguratorStore<S, C, P, *>? = null,
    onLogoLoad: (CanvasPage<*>?, Size) -> Unit = { _, _ -> },
): CanvasPageCallbackImpl {
    return CanvasPageCallbackImpl(
        onPageClickCallback = { pageId ->
            val page = store?.currentState?.pages?.firstOrNull { it.id == pageId }
            if (page != null) {
                store?.onSelectPage(page)
            }
        },
        onSlotClickCallback = { slot -> store?.onSlotClick(slot) },
        onClipartClickCallback = { clipart -> store?.onClipartClick(clipart) },
        onTextClickCallback = { text -> store?.onTextClick(text) },
        onLineClickCallback = { line ->
            if (store != null) {
                // The "lineActiv" tracking event fires only when the line is not already selected,
                // so clicking the selected line again sends no event. onLineClick still runs in
                // both cases.
                if (store.currentState.coreState.selectedElementId != line.id) {
                    store.trackingEvent("lineActiv")
                }
                store.onLineClick(line)
            }
        },
        onSlotDragStartCallback = { store?.onImageDragStart() },
        onSlotDragEndCallback = { store?.onImageDragEnd() },
        onImageDropOnSlotCallback = { pageId, slot, imageInstanceId, mimeType ->
            val page = store?.currentState?.pages?.firstOrNull { it.id == pageId }
            if (page != null) {
                // The store takes the image instance id first and then the matched page, which is
                // not the order in which the callback receives them.
                store?.onImageDropOnSlot(imageInstanceId, page, slot, mimeType)
            }
        },
        onImageDropCallback = { imageInstanceId, dropX, dropY ->
            store?.onImageDropOnPage(imageInstanceId, dropX, dropY)
        },
        onClipartDropCallback = { imageId, dropX, dropY ->
            store?.onClipartDropOnPage(imageId, dropX, dropY)
        },
        onElementScaleCallback = { x, y, w, h, deg ->
            store?.onElementScale(x, y, w, h, deg)
        },
        onElementRotateFinishCallback = { position, deg ->
            store?.onElementRotateFinish(position.x, position.y, deg)
        },
        onElementDragFinishCallback = { pv ->
            store?.onElementDragFinish(pv.x, pv.y)
        },
        onElementMultitouchStartCallback = {
            store?.trackingEvent("multitouch")
        },
        onLogoLoadCallback = onLogoLoad,
        onDragScrollCallback = { offset -> store?.onDragScroll(offset) },
    )
}
