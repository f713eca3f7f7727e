/*
 * Drives drag-and-drop of collage tile images. tileDragged dispatches TileDragged, then starts a
 * drag whose clip label and item both hold the tile position, and uses a shadow scaled to the
 * tile's aspect ratio. The done button's drag listener turns the button into a delete target while
 * a tile hovers over it. Dropping a tile there dispatches ImageRemoved with the position read back
 * from the label, and tileDragEnded resets the button.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.DragEvent
import android.view.View
import android.widget.ImageView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Rect
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore

class CollageTileDragHandler(
    private val fragment: CollageFragment,
    private val store: CollageStore
) {

    class DragShadowBuilder(view: View) : View.DragShadowBuilder(view) {

        /**
         * The view must be an ImageView. Its background is used when it has no drawable.
         */
        private val shadow: Drawable = (view as ImageView).drawable ?: view.background

        private val dragShadowMaxSize = view.context.resources
            .getDimensionPixelSize(R.dimen.collage_drag_shadow_max_size)

        override fun onDrawShadow(canvas: Canvas) {
            // The drawable belongs to the tile view, so its bounds are saved and restored to leave
            // the tile's own drawing unchanged.
            val oldBounds = shadow.copyBounds()
            shadow.setBounds(0, 0, canvas.width, canvas.height)
            shadow.draw(canvas)
            shadow.bounds = oldBounds
        }

        override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
            // The view must carry a Rect under R.id.tag_rect, or the cast fails.
            val rect = view.getTag(R.id.tag_rect) as Rect
            val aspectRatio = rect.width.toFloat() / rect.height
            val width: Int
            val height: Int

            // The longer side gets the maximum size. With a maximum of 200, a 100x200 tile gives a
            // 100x200 shadow, and a 300x150 tile gives 200x100.
            if (rect.width < rect.height) {
                width = (dragShadowMaxSize * aspectRatio).toInt()
                height = dragShadowMaxSize
            } else {
                width = dragShadowMaxSize
                height = (dragShadowMaxSize / aspectRatio).toInt()
            }

            outShadowSize.apply { set(width, height) }
            // The touch point is the shadow's center.
            outShadowTouchPoint.apply { set(width / 2, height / 2) }
        }

    }

    /**
     * Starts dragging a tile's image. The clip label carries the tile position, which the tiles
     * and the done button read on drop.
     */
    fun tileDragged(view: ImageView) {
        store.dispatch(CollageStore.Action.TileDragged)
        val position = view.getTag(R.id.tag_view_position) as Int
        val clipData = ClipData(ClipDescription(position.toString(), arrayOf("image/*")), ClipData.Item(position.toString()))
        view.startDragAndDrop(clipData, DragShadowBuilder(view), null, 0)
    }

    fun tileDragEnded() {
        fragment.doneToDelete.toggle(false)
    }

    /**
     * While a tile hovers over the done button it turns into a delete button; dropping the tile
     * there removes its image.
     */
    fun onDragTileToDoneButton(view: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> return event.clipDescription.getMimeType(0) == "image/*"
            DragEvent.ACTION_DRAG_ENTERED -> fragment.doneToDelete.toggle(true)
            DragEvent.ACTION_DRAG_EXITED -> fragment.doneToDelete.toggle(false)
            DragEvent.ACTION_DROP -> {
                fragment.doneToDelete.toggle(false)
                // The label was set to the position's string in tileDragged, so toInt recovers the
                // tile index.
                store.dispatch(CollageStore.Action.ImageRemoved(event.clipDescription.label.toString().toInt()))
            }
        }
        return true
    }
}
