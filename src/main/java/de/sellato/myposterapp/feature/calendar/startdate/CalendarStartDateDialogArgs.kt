/*
 * Holds the required month and year navigation arguments and rebuilds them from a Bundle.
 */
package de.sellato.myposterapp.feature.calendar.startdate

import android.os.Bundle
import androidx.navigation.NavArgs

data class CalendarStartDateDialogArgs(
  val month: Int,
  val year: Int
) : NavArgs {
  companion object {
    /**
     * Checks that each key is present before calling getInt, because getInt returns 0 for an
     * absent key. A missing month or year throws IllegalArgumentException rather than falling back
     * to a default.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): CalendarStartDateDialogArgs {
      bundle.setClassLoader(CalendarStartDateDialogArgs::class.java.classLoader)
      val __month : Int
      if (bundle.containsKey("month")) {
        __month = bundle.getInt("month")
      } else {
        throw IllegalArgumentException("Required argument \"month\" is missing and does not have an android:defaultValue")
      }
      val __year : Int
      if (bundle.containsKey("year")) {
        __year = bundle.getInt("year")
      } else {
        throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
      }
      return CalendarStartDateDialogArgs(__month, __year)
    }
  }
}
