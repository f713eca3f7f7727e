/*
 * Renders a settings button with a calendar icon and a translated label that contains the start
 * month and year. The date is formatted as full month name and four-digit year in the translation
 * locale. The caller supplies a one-based month, the year and the click handler.
 */
package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorSettingsButton
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

import java.text.SimpleDateFormat
import java.util.Calendar

@Composable
fun CalendarConfiguratorStartDateButton(
    startMonth: Int,
    year: Int,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val translations = LocalTranslations.current
    // Remembered without a key, so the formatter keeps the locale of the first composition.
    val startDateFormat = remember { SimpleDateFormat("MMMM yyyy", translations.locale) }

    // One Calendar, starting at the current time, is reused and mutated on every label
    // composition; only its day, month and year are overwritten.
    val calendar = remember { Calendar.getInstance() }

    CanvasConfiguratorSettingsButton(
        {
            Icon(Icons.Default.DateRange, contentDescription = null)
        },
        {
            // Day 1 keeps the month from rolling over into the next one on shorter months
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // startMonth is one-based while Calendar.MONTH is zero-based, so startMonth 3 becomes
            // 2, which is March.
            calendar.set(Calendar.MONTH, startMonth - 1)
            calendar.set(Calendar.YEAR, year)

            // The [MONTH] placeholder in the translated link text is replaced by the formatted
            // month and year, such as the full March name plus the year.
            Text(
                text = translations.get(key = "configurator.calendarMonth.selectLink")
                    .replace("[MONTH]", startDateFormat.format(calendar.time).toString()),
                modifier = Modifier.padding(ButtonDefaults.IconSpacing)
            )
        },
        onClick,
        modifier
    )
}

private val editIcon = @Composable {
  Icon(Icons.Filled.Edit, contentDescription = null)
}
