/*
 * Shows one clipart as an image view that holds its model and copies the model's rotation and
 * opacity onto the view. The background and padding are set once, at construction.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasClipart
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.getDimen

class PhotobookClipartView(context: Context) : AppCompatImageView(context) {
    init {
        setBackgroundResource(R.drawable.photobook_clipart_selected_background)
        val padding = getDimen(context, R.dimen.one_and_half)
        setPadding(padding, padding, padding, padding)
    }

    var clipart: PhotobookCanvasClipart? = null
        set(value) {
            // Null and an equal model are ignored, so the view keeps its last clipart and does not
            // reapply rotation or alpha.
            if (value != null && value != field) {
                field = value
                rotation = value.rotation.toFloat()
                alpha = ColorHelpers.percentToFraction(value.style.opacity)
            }
        }
}
