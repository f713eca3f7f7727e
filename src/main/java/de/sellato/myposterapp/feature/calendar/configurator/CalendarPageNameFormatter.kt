package de.sellato.myposterapp.feature.calendar.configurator

import android.content.res.Resources
import de.sellato.myposterapp.core.util.Translations
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Formats a month number to an approriate calendar page name. Uses the systems current locale to
 * determine language and format.
 *
 * @property translations Used to translate special page names (cover page).
 */
class CalendarPageNameFormatter(val translations: Translations) {
  /**
   * The system locale is captured once, so later locale changes do not affect an existing
   * formatter.
   */
  private val pageMonthDateFormat =
      SimpleDateFormat("MMMM", Resources.getSystem().configuration.locales[0])
  private val calendar = Calendar.getInstance()

  /**
   * Formats the given page count to an appropriate calendar page name. Zero is reserved for the
   * cover page. Indices greater than zero represent a month, so 1 = January.
   *
   * @param pageCount Implies the month. Index is shifted by one -> [1; 12].
   * @param cartCount Appended to the month name if set.
   * @return Month name followed by [cartCount] if set, or the translated cover name.
   */
  fun format(pageCount: Int, cartCount: Int?): String {
    if (pageCount == 0) return translations.get("configurator.calendar.page.cover")
    val cal = calendar
    // Day 1 keeps the month from rolling over on days that the target month lacks
    cal.set(Calendar.DAY_OF_MONTH, 1)
    // Calendar months are zero-based, so pageCount 3 sets MONTH 2, which formats as "March" in an
    // English locale.
    cal.set(Calendar.MONTH, pageCount - 1)
    val name = StringBuilder(pageMonthDateFormat.format(cal.time))
    if (cartCount != null) {
      // For example, pageCount 3 with cartCount 2 gives "March 2".
      name.append(" $cartCount")
    }
    return name.toString()
  }
}
