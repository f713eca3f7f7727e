/*
 * Holds the day and month ranges and the wrap flag for the date picker wheels.
 */
package de.sellato.myposterapp.feature.account.customerdata

internal data class SpinnerConfiguration(
    val minDay: Int,
    val maxDay: Int,
    val minMonth: Int,
    val maxMonth: Int,
    val wrapSelectorWheels: Boolean
)
