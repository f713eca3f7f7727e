/*
 * Sets the slot's image to centre without scaling and decrements the page's loadingImages counter
 * once per invocation.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.widget.ImageView

private class PhotobookPageViewImageLoadedAction(
  private val slotView: PhotobookSlotView,
  private val pageView: PhotobookPageView
) : () -> Unit {
  override fun invoke() {
    slotView.scaleType = ImageView.ScaleType.CENTER

    pageView.loadingImages--
  }
}
