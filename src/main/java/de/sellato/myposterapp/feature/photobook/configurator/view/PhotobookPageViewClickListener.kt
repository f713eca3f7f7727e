package de.sellato.myposterapp.feature.photobook.configurator.view

import android.view.View

private class PhotobookPageViewClickListener(
  private val targetView: View,
  private val pageView: PhotobookPageView,
  private val listener: (View) -> Unit
) :
  View.OnClickListener {
  override fun onClick(view: View) {
    // Null data counts as not editable, so those clicks go to the page.
    if (pageView.isSelected && pageView.data?.isEditable == true) {
      listener(targetView)
    } else {
      // Until the page is selected and editable, clicks go to the page itself
      pageView.performClick()
    }
  }
}
