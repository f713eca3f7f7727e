/*
 * Shared placeholder drawable: a single solid color parsed from a hex string.
 */
package de.sellato.myposterapp.core.util

import android.graphics.drawable.ColorDrawable

import de.sellato.myposterapp.core.common.util.functions.ColorHelpers

val imagePlaceholderDrawable = ColorDrawable(ColorHelpers.hexToInt("#FFF8FAFA"))
