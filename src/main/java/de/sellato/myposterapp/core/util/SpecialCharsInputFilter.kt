/*
 * Replaces every inserted text with what filterSpecialChars keeps from it. Spans are dropped by
 * toString, and the destination text is ignored.
 */
package de.sellato.myposterapp.core.util

import android.text.InputFilter
import android.text.Spanned
import de.sellato.myposterapp.core.common.util.functions.filterSpecialChars

class SpecialCharsInputFilter : InputFilter {
  override fun filter(
    source: CharSequence,
    start: Int,
    end: Int,
    destination: Spanned,
    destinationStart: Int,
    destinationEnd: Int
  ): CharSequence {
    return source.subSequence(start, end).toString().filterSpecialChars()
  }
}
