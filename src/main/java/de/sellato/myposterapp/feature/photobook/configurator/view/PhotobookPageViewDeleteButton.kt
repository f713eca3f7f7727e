/*
 * Builds a delete button for the page on each call: inflates it unattached, sets the delete icon,
 * hides it, routes clicks to the page's clipart delete listener, then adds it to the page, so
 * every call adds another button.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.widget.ImageButton

import androidx.core.view.isVisible

import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.feature.photobook.R

private class PhotobookPageViewDeleteButton(private val pageView: PhotobookPageView) :
  () -> ImageButton {
  override fun invoke(): ImageButton {
    val button = pageView.inflate(
        R.layout.photobook_page_element_control_button,
        attachToRoot = false
    ) as ImageButton
    button.setImageResource(R.drawable.ic_delete_black_18dp)
    button.isVisible = false
    button.setOnClickListener { pageView.clipartDeleteListener?.invoke() }

    pageView.addView(button)

    return button
  }
}
