/*
 * Image view for one clipart item, drawn over a selection background with equal padding on every
 * side; assigning a clipart applies its rotation and its opacity, converted from a percentage to
 * an alpha fraction.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasClipart
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.feature.photobook.R

class PhotobookClipartView(context: Context) : AppCompatImageView(context) {
  var clipart: PhotobookCanvasClipart? = null
    set(value) {
      // Null or equal values are ignored, leaving the previous clipart, rotation and alpha.
      if (value != null && value != field) {
        field = value

        rotation = value.rotation.toFloat()
        alpha = ColorHelpers.percentToFraction(value.style.opacity)
      }
    }

  init {
    setBackgroundResource(R.drawable.photobook_clipart_selected_background)

    val padding = context.getDimen(R.dimen.one_and_half)
    setPadding(padding, padding, padding, padding)
  }
}
