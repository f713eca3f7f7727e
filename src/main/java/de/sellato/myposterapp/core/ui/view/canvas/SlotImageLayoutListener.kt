/*
 * A one-shot layout listener that refreshes a slot view's image. For a slot that is laid out and
 * not in a gesture, it has the canvas draw the photo, schedules a placeholder load, or clears the
 * image.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.util.hasPositiveSize
import timber.log.Timber

class SlotImageLayoutListener(
  private val slotView: CanvasSlotView,
  private val canvasView: CanvasView
) : View.OnLayoutChangeListener {

  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // Removing the listener first makes each registration fire once.
    view.removeOnLayoutChangeListener(this)
    val data = slotView.data
    val slot = data?.slot
    val photo = slot?.photo
    // During a gesture the current image is left as it is.
    if (slot != null && slotView.isLaidOut && slotView.gestureType == null) {
      if (photo != null) {
        canvasView.updateFilledSlotImage(slot, photo, slotView)
      } else {
        // A placeholder is used only when the render mode asks for one and the slot style has no
        // background; otherwise the image is cleared.
        if (canvasView.data?.renderMode?.drawPhotoPlaceholders == true && !slot.style.hasBackground) {
          if (!slotView.hasPositiveSize) {
            Timber.i("updateEmptySlotImage was called before the view was laid out.")
          }
          // The loader is deferred until the canvas itself is laid out.
          canvasView.doOnLayouted(SlotPlaceholderLoader(slotView, canvasView))
        } else {
          slotView.setImageDrawable(null)
        }
      }
    }
  }
}
