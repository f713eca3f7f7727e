/*
 * Theme-derived colors built on Material Colors: gray shades as translucent onSurface,
 * light/dark-dependent surface and secondary text colors, and a content color lookup that falls
 * back to a luminance check when the theme has no match.
 */
package de.sellato.myposterapp.core.ui.compose

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

/**
 * The three grays differ only in onSurface alpha, from 0.12 for gray1 up to 0.6 for gray3, so they
 * follow light and dark themes.
 */
val Colors.gray1: Color
    get() = onSurface.copy(alpha = 0.12f)

val Colors.gray2: Color
    get() = onSurface.copy(alpha = 0.38f)

val Colors.gray3: Color
    get() = onSurface.copy(alpha = 0.6f)

val Colors.surfaceDark: Color
    get() {
        return if (isLight) SellatoColors.WhiteDirty else onSurface
    }

val Colors.textColorSecondary: Color
    get() {
        return if (isLight) SellatoColors.GrayDark else onSurface.copy(alpha = 0.87f)
    }

/**
 * The property getter already compiles to getGray1(Colors), so this function needs a different JVM
 * name to avoid a signature clash; the same applies to the functions below.
 */
@JvmName("gray1Of")
fun Colors.getGray1(): Color = gray1

@JvmName("surfaceDarkOf")
fun Colors.getSurfaceDark(): Color = surfaceDark

@JvmName("textColorSecondaryOfReceiver")
fun Colors.getTextColorSecondary(): Color = textColorSecondary

@JvmName("textColorSecondaryOf")
fun getTextColorSecondary(colors: Colors): Color = colors.textColorSecondary

@ReadOnlyComposable
@Composable
fun safeContentColorFor(contentColor: Color): Color {
    var colorFor = MaterialTheme.colors.contentColorFor(contentColor)

    // contentColorFor gives Unspecified when the color is not one of the theme's colors, so a
    // contrasting color is chosen from luminance instead.
    if (colorFor == Color.Unspecified) {
        val lightColor = MaterialTheme.colors.background
        val darkColor = MaterialTheme.colors.onSurface
        val luminance = contentColor.luminance()

        // For example, a luminance of 0.2 in a light theme picks background, and a luminance of
        // 0.8 in a light theme picks onSurface.
        colorFor = if (luminance < 0.6f) {
            if (MaterialTheme.colors.isLight) lightColor else darkColor
        } else {
            if (MaterialTheme.colors.isLight) darkColor else lightColor
        }
    }

    return colorFor
}
