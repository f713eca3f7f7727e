/*
 * Picks haptic feedback constants once, when the object is first used: CONFIRM and REJECT on
 * Android R or later, except for manufacturers in the listed set (compared lowercased), which fall
 * back to VIRTUAL_KEY.
 */
package de.sellato.myposterapp.core.ui.util

import android.os.Build
import android.view.HapticFeedbackConstants

object HapticFeedbackPattern {

  val MANUFACTURERS_WITHOUT_ADVANCED_PATTERNS_SUPPORT = setOf("samsung")

  val ACCEPT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
    Build.MANUFACTURER.lowercase() !in MANUFACTURERS_WITHOUT_ADVANCED_PATTERNS_SUPPORT
  ) {
    HapticFeedbackConstants.CONFIRM
  } else {
    HapticFeedbackConstants.VIRTUAL_KEY
  }

  val REJECT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
    Build.MANUFACTURER.lowercase() !in MANUFACTURERS_WITHOUT_ADVANCED_PATTERNS_SUPPORT
  ) {
    HapticFeedbackConstants.REJECT
  } else {
    HapticFeedbackConstants.VIRTUAL_KEY
  }
}
