/*
 * Forwards each click to the optional callback; when the callback is null, clicks do nothing.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.view.View

class PhotoboxAddButtonClickListener(private val listener: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(view: View) {
        listener?.invoke()
    }
}
