/*
 * Shows a logo canvas element as an image view. Assigning logo stores it, applies its rotation,
 * and tints the image with the style colour when that colour parses as hex. A null logo, a missing
 * colour or a colour that fails to parse leaves the earlier rotation and tint in place. The
 * minimum size is a fixed 1.0.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasLogo
import de.sellato.myposterapp.canvas.model.CanvasLogoStyle
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.ui.view.util.setTint

internal class CanvasLogoView(context: Context) : AppCompatImageView(context),
  CanvasElementView<CanvasLogo, CanvasLogoStyle> {

  var logo: CanvasLogo? = null
    set(value) {
      // Unlike the clipart and line views, every assignment is stored, including null and equal
      // values.
      field = value

      value?.let { nonNullValue ->
        rotation = nonNullValue.rotation.toFloat()

        nonNullValue.style.color?.let { colorString ->
          val color: Int? = try {
            ColorHelpers.hexToInt(colorString)
          } catch (e: IllegalArgumentException) {
            null
          }
          if (color != null) {
            setTint(color)
          }
        }
      }
    }

  override val view = this

  override val minSize: Double = 1.0

  override val element: CanvasElement<CanvasLogo, CanvasLogoStyle>?
    get() = logo

}
