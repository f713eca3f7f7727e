/*
 * Forwards a child's click to the listener only on a selected, editable page. Otherwise, including
 * when page data is null, the page's own click runs.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.view.View

internal class PhotobookPageViewClickListener(
    private val targetView: View,
    private val pageView: PhotobookPageView,
    private val listener: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (pageView.isSelected && pageView.data?.isEditable == true) {
            listener(targetView)
        } else {
            pageView.performClick()
        }
    }
}
