/*
 * Converts colors between hex strings and ARGB ints and adjusts alpha, brightness and percent
 * values. hexToInt accepts the #RGB, #RRGGBB and #AARRGGBB forms, and the OrNull wrappers turn its
 * failures into null.
 */
package de.sellato.myposterapp.core.util

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import kotlin.math.roundToInt

object ColorHelpers {
  @Throws(IllegalArgumentException::class)
  fun hexToInt(colorString: String): Int {
    val validColorString =
      if (colorString.length == 4) {
        // Expands the short form by doubling each digit, e.g. "#abc" becomes "#aabbcc".
        val (_, a, b, c) = colorString.toList()
        "#$a$a$b$b$c$c"
      } else {
        colorString
      }
    if (validColorString.isNullOrEmpty() || validColorString[0] != '#') {
      throw IllegalArgumentException("Unknown color")
    }
    // Parsed as a Long so eight hex digits above the Int range don't overflow, e.g. "#FF000000"
    // gives 4278190080, which toInt turns into -16777216; non-hex digits throw
    // NumberFormatException, a subclass of IllegalArgumentException.
    var color = java.lang.Long.parseLong(validColorString.substring(1), 16)
    // Six digits get an opaque alpha, e.g. "#336699" becomes 0xFF336699.
    if (validColorString.length == 7) {
      // Set the alpha value
      color = color or -0x1000000
    } else if (validColorString.length != 9) {
      throw IllegalArgumentException("Unknown color")
    }
    return color.toInt()
  }

  fun hexToIntOrNull(colorString: String?): Int? = try {
    colorString?.let { hexToInt(colorString) }
  } catch (e: IllegalArgumentException) {
    null
  }

  /**
   * Forcing the alpha byte to FF gives toHexString eight digits, of which the first two are
   * dropped, e.g. 0x80112233 gives "#112233", so alpha is lost.
   */
  fun intToHex(color: Int): String = '#' + Integer.toHexString(color or -0x1000000).substring(2)

  fun intToHexOrNull(color: Int): String? = try {
    intToHex(color)
  } catch (e: StringIndexOutOfBoundsException) {
    null
  }

  fun isDark(color: Int) = ColorUtils.calculateLuminance(color) < 0.5f

  /**
   * Alpha 0..1 maps to 0..255 (0.5 gives 128), and the input's own alpha is discarded.
   */
  fun transparentize(color: Int, alpha: Float): Int = Color.argb(
    (255 * alpha).roundToInt(),
    color shr 16 and 255,
    color shr 8 and 255,
    color and 255
  )

  fun changeBrightness(@ColorInt color: Int, brightness: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // Scales only the HSV value; HSVToColor returns an opaque color.
    hsv[2] *= brightness
    return Color.HSVToColor(hsv)
  }

  fun createStatusBarColor(@ColorInt color: Int, darkStatusIcons: Boolean = false): Int = changeBrightness(
    color,
    if (darkStatusIcons) 0.3f else 0.8f
  )

  /**
   * E.g. 50 gives 127.5, which rounds to 128.
   */
  fun percentToByte(percent: Int): Int = ((percent / 100.0) * 255).roundToInt()

  fun percentToFraction(percent: Int): Float = percent / 100f
}
