/*
 * Each call inflates a new control button from the shared layout and gives it the delete icon. It
 * hides the button, routes its clicks to the page's clipartDeleteListener, adds it to the page and
 * returns it.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.widget.ImageButton

import androidx.core.view.isVisible

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.inflate

internal class PhotobookPageViewDeleteButtonCreator(
    private val pageView: PhotobookPageView
) : () -> ImageButton {
    override fun invoke(): ImageButton =
        (pageView.inflate(
            R.layout.photobook_page_element_control_button,
            false
        ) as ImageButton).apply {
            setImageResource(R.drawable.ic_delete_black_18dp)
            isVisible = false
            setOnClickListener { pageView.clipartDeleteListener?.invoke() }
            pageView.addView(this)
        }
}
