package de.sellato.myposterapp.core.util.datetime

import java.text.DateFormat
import java.text.FieldPosition
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatUtil(val locale: Locale) {
    fun formatDateRange(fromDate: Date, toDate: Date): String {
        // Calendar.getInstance uses the default time zone, not locale, so the day, month and year
        // fields follow that zone.
        val fromCalendar = Calendar.getInstance().apply { time = fromDate }
        val toCalendar = Calendar.getInstance().apply { time = toDate }
        val formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale)

        val fromDay = fromCalendar[Calendar.DAY_OF_MONTH]
        val toDay = toCalendar[Calendar.DAY_OF_MONTH]
        val fromMonth = fromCalendar[Calendar.MONTH]
        val toMonth = toCalendar[Calendar.MONTH]
        val fromYear = fromCalendar[Calendar.YEAR]
        val toYear = toCalendar[Calendar.YEAR]

        fun getFormatted(): String {
            // Only the start date is shortened. The end date is always printed in full.
            return if (fromMonth == toMonth && fromYear == toYear) {
                if (fromDay == toDay) {
                    return formatter.format(fromDate)
                } else {
                    // Monat und Jahr aus dem formatierten Datum entfernen
                    val buffer = StringBuffer()
                    val fieldPositionM = FieldPosition(DateFormat.MONTH_FIELD)
                    val fieldPositionY = FieldPosition(DateFormat.YEAR_FIELD)

                    // This pass only collects the month position, so its output goes to a
                    // throwaway buffer and buffer holds a single copy.
                    formatter.format(fromDate, StringBuffer(), fieldPositionM)
                    formatter.format(fromDate, buffer, fieldPositionY)

                    // Steht das Jahr hinter dem Monat, verschiebt es sich nach dessen Entfernen um dessen Länge
                    val monthLength = if (fieldPositionY.beginIndex > fieldPositionM.beginIndex) fieldPositionM.endIndex - fieldPositionM.beginIndex else 0

                    // The month is removed first, so a year after it moves left by the month's length.
                    // For 05.03.2024 that gives 05..2024, then 05.., and the regex leaves 05.
                    val formattedWithoutDate = buffer.toString()
                        .removeRange(fieldPositionM.beginIndex, fieldPositionM.endIndex)
                        .removeRange(fieldPositionY.beginIndex - monthLength, fieldPositionY.endIndex - monthLength)

                    // Aufeinanderfolgende Trennzeichen auf das erste reduzieren
                    formattedWithoutDate
                        .replace("(?<=[^0-9])[^0-9]".toRegex(), "")
                }
            } else if (fromYear == toYear) {
                val buffer = StringBuffer()
                val fieldPositionY = FieldPosition(DateFormat.YEAR_FIELD)
                formatter.format(fromDate, buffer, fieldPositionY)

                // Jahr entfernen
                buffer.toString()
                    .removeRange(fieldPositionY.beginIndex, fieldPositionY.endIndex)
                    .trim()
            } else {
                formatter.format(fromDate)
            }
        }

        return "${getFormatted()} – ${formatter.format(toDate)}"
    }
}
