/*
 * Click listener that calls the adapter's startButtonClickListener if it is set; the clicked view
 * is ignored.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.view.View

class StartButtonClickListener(
    private val adapter: PhotobookTypeSelectionAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.startButtonClickListener?.invoke()
    }
}
