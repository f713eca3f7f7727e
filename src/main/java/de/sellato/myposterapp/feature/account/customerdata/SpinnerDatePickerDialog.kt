/*
 * An alert dialog that picks a date no later than maxDate using day, month and year NumberPickers
 * from an inflated layout. Changing the year or month calls updateNumberPickers, which recomputes
 * the valid month and day ranges for that year and month. selectedDate reads the three wheels back
 * into a Date at midnight. When a positive text is given, the positive button passes that Date to
 * onDateSelected. The starting date is clamped between the calendar's minimum and maxDate before
 * the wheels are set.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import de.sellato.myposterapp.R
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("InflateParams")
internal class SpinnerDatePickerDialog(
    context: Context,
    title: String?,
    date: Date? = null,
    maxDate: Date,
    locale: Locale?,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    onDateSelected: ((Date) -> Unit)? = null
) : AlertDialog(context) {

    /**
     * Lower bound built from the calendar's smallest year, month and day; it fixes the year
     * picker's minimum.
     */
    private val minCalendar = Calendar.getInstance().apply {
        set(Calendar.YEAR, getActualMinimum(Calendar.YEAR))
        set(Calendar.MONTH, getActualMinimum(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
    }

    private val maxCalendar = Calendar.getInstance().apply {
        time = maxDate
    }

    /**
     * The locale is used only to render the month names.
     */
    private val locale: Locale = locale ?: Locale.getDefault()

    private val customView = LayoutInflater.from(context).inflate(R.layout.spinner_date_picker_dialog, null) as ViewGroup

    init {
        this.setTitle(title)

        if (positiveButtonText != null) {
            setButton(BUTTON_POSITIVE, positiveButtonText) { _, _ ->
                onDateSelected?.invoke(selectedDate)
            }
        }

        if (negativeButtonText != null) {
            // With a null listener the button just closes the dialog.
            setButton(BUTTON_NEGATIVE, negativeButtonText, null as DialogInterface.OnClickListener?)
        }

        this.getYearPicker().apply {
            setOnValueChangedListener { _, _, _ -> updateNumberPickers() }
            // The year range is fixed once here, and wrapping is off so the wheel cannot jump from
            // the last year to the first.
            wrapSelectorWheel = false
            minValue = minCalendar.get(Calendar.YEAR)
            maxValue = maxCalendar.get(Calendar.YEAR)
        }

        this.getMonthPicker().apply {
            setOnValueChangedListener { _, _, _ -> updateNumberPickers() }
        }

        // NumberPicker clamps an assigned value to its current min and max, so the month and day
        // ranges must be set before the values below are assigned.
        updateNumberPickers()

        // With no date given, the dialog starts at 1 January 2000, since month 0 is January.
        val initialDate = (date ?: Calendar.getInstance().apply {
            set(Calendar.YEAR, 2000)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }.time).let {
            when {
                it.before(minCalendar.time) -> minCalendar.time
                it.after(maxCalendar.time) -> maxCalendar.time
                else -> it
            }
        }

        Calendar.getInstance().apply {
            time = initialDate
        }.let {
            this.getYearPicker().value = it.get(Calendar.YEAR)
            this.getMonthPicker().value = it.get(Calendar.MONTH)
            this.getDayPicker().value = it.get(Calendar.DAY_OF_MONTH)

            // Runs again because the ranges depend on the year and month that were just set.
            updateNumberPickers()
        }

        setView(customView)
    }

    private fun updateNumberPickers() {
        val month = Calendar.getInstance().apply {
            // A day larger than the month's length rolls into the next month. For example, day 31
            // with February 2001 on the wheel gives 3 March. The reset then goes to 1 March, to 1
            // February, and to 28 February, so `month` follows the month wheel.
            time = selectedDate

            if (get(Calendar.MONTH) != getMonthPicker().value) {
                set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                set(Calendar.MONTH, getMonthPicker().value)
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        }

        // The first and last years limit the months and days. Every other year gets full ranges
        // with wrapping.
        val spinnerConfiguration: SpinnerConfiguration = when {
            month.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR) -> SpinnerConfiguration(
                wrapSelectorWheels = false,
                minDay = when {
                    month.get(Calendar.MONTH) == minCalendar.get(Calendar.MONTH) -> minCalendar.get(Calendar.DAY_OF_MONTH)
                    else -> minCalendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                },
                maxDay = minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                minMonth = minCalendar.get(Calendar.MONTH),
                maxMonth = minCalendar.getActualMaximum(Calendar.MONTH)
            )

            month.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR) -> SpinnerConfiguration(
                wrapSelectorWheels = false,
                minDay = maxCalendar.getActualMinimum(Calendar.DAY_OF_MONTH),
                maxDay = when {
                    // For example, with maxDate on 15 June, choosing June caps the day wheel at
                    // 15.
                    month.get(Calendar.MONTH) >= maxCalendar.get(Calendar.MONTH) -> maxCalendar.get(Calendar.DAY_OF_MONTH)
                    else -> month.getActualMaximum(Calendar.DAY_OF_MONTH)
                },
                minMonth = maxCalendar.getActualMinimum(Calendar.MONTH),
                maxMonth = maxCalendar.get(Calendar.MONTH)
            )

            else -> SpinnerConfiguration(
                wrapSelectorWheels = true,
                minDay = month.getActualMinimum(Calendar.DAY_OF_MONTH),
                maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH),
                minMonth = month.getActualMinimum(Calendar.MONTH),
                maxMonth = month.getActualMaximum(Calendar.MONTH)
            )
        }

        getMonthPicker().apply {
            wrapSelectorWheel = spinnerConfiguration.wrapSelectorWheels
            // NumberPicker rejects a range wider than its current displayedValues, so the labels
            // are cleared before the new range is set and rebuilt afterwards.
            displayedValues = null
            minValue = spinnerConfiguration.minMonth
            maxValue = spinnerConfiguration.maxMonth
            displayedValues = (spinnerConfiguration.minMonth..spinnerConfiguration.maxMonth).map {
                // The day is set to 1 before the month changes so that, for example, the 31st
                // cannot roll into the following month and return the wrong name.
                month.apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, it) }
                    .getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
            }.toTypedArray()
        }

        getDayPicker().apply {
            wrapSelectorWheel = spinnerConfiguration.wrapSelectorWheels
            minValue = spinnerConfiguration.minDay
            maxValue = spinnerConfiguration.maxDay
        }
    }

    fun getDayPicker(): NumberPicker = customView.findViewById<NumberPicker>(R.id.dayPicker)

    fun getMonthPicker(): NumberPicker = customView.findViewById<NumberPicker>(R.id.monthPicker)

    fun getYearPicker(): NumberPicker = customView.findViewById<NumberPicker>(R.id.yearPicker)

    /**
     * The time of day is zeroed. An out-of-range day rolls over to the next month, and
     * updateNumberPickers handles that case.
     */
    val selectedDate: Date
        get() = Calendar.getInstance().apply {
            set(Calendar.YEAR, getYearPicker().value)
            set(Calendar.MONTH, getMonthPicker().value)
            set(Calendar.DAY_OF_MONTH, getDayPicker().value)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.let {
            it.time
        }
}
