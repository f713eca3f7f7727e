/*
 * Builds locale-bound date and time formatters, and turns two dates into one range string. The
 * start date drops the month and year, or only the year, when the end date repeats them. A single
 * date is returned when both dates fall on the same day.
 */
package de.sellato.myposterapp.core.util

import java.text.DateFormat
import java.text.FieldPosition
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatUtil(private val locale: Locale) {

    fun getDateFormat(style: Int): DateFormat = DateFormat.getDateInstance(style, locale)

    fun getTimeFormat(style: Int): DateFormat = DateFormat.getTimeInstance(style, locale)

    /**
     * Both dates are compared by their day, month and year in the default time zone. The same-day
     * check is reached only when month and year also match, so the same day of different months
     * still gives a range.
     */
    fun formatDateRange(fromDate: Date, toDate: Date): String {
        val fromCalendar = Calendar.getInstance().apply { time = fromDate }
        val toCalendar = Calendar.getInstance().apply { time = toDate }
        val fullDateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale)

        val fromDay = fromCalendar.get(Calendar.DAY_OF_MONTH)
        val toDay = toCalendar.get(Calendar.DAY_OF_MONTH)
        val fromMonth = fromCalendar.get(Calendar.MONTH)
        val toMonth = toCalendar.get(Calendar.MONTH)
        val fromYear = fromCalendar.get(Calendar.YEAR)
        val toYear = toCalendar.get(Calendar.YEAR)

        val fromDateString = when {
            fromMonth == toMonth && fromYear == toYear -> {
                // Same day: a single date instead of a range
                if (fromDay == toDay) {
                    return fullDateFormat.format(fromDate)
                }
                // Same month and year: strip month and year from the start date
                val monthPosition = FieldPosition(DateFormat.MONTH_FIELD)
                val yearPosition = FieldPosition(DateFormat.YEAR_FIELD)
                // This call only fills monthPosition and its output is thrown away. Both calls
                // format the same date with the same formatter, so the month indices also fit the
                // string built on the next line.
                fullDateFormat.format(fromDate, StringBuffer(), monthPosition)
                val fullString = fullDateFormat.format(fromDate, StringBuffer(), yearPosition).toString()
                val monthString = fullString.substring(monthPosition.beginIndex, monthPosition.endIndex)
                val yearString = fullString.substring(yearPosition.beginIndex, yearPosition.endIndex)
                // replace removes every occurrence of the month and year texts, not just the spans
                // at the field positions. dropLast(1) then cuts exactly one trailing character,
                // whatever it is.
                fullString.replace(monthString, "").replace(yearString, "").dropLast(1)
            }
            fromYear == toYear -> {
                // Same year: strip the year from the start date
                val yearPosition = FieldPosition(DateFormat.YEAR_FIELD)
                val fullString = fullDateFormat.format(fromDate, StringBuffer(), yearPosition).toString()
                // Only the year characters at the field position are removed. Any separators next
                // to the year stay in the string.
                fullString.removeRange(yearPosition.beginIndex, yearPosition.endIndex)
            }
            else -> fullDateFormat.format(fromDate)
        }
        val toDateString = fullDateFormat.format(toDate)

        // The end date is always written in full LONG style, joined to the start date by a spaced
        // en dash.
        return "$fromDateString – $toDateString"
    }
}
