package de.sellato.myposterapp.core.ui.util

import android.content.res.Resources
import androidx.compose.ui.unit.Dp

/**
 * The Dp value in pixels of the device's display.
 */
val Dp.dp: Float
    get() = value * Resources.getSystem().displayMetrics.density

/**
 * This pixel value in dp of the device's display.
 */
fun Int.pxToDp(): Float = this / Resources.getSystem().displayMetrics.density
