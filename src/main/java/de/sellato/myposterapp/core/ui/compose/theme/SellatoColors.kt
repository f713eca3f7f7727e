/*
 * Holds the app's fixed palette and builds the Material light and dark color sets from it. Both
 * sets use Blue for primary and secondary, Accent for both variants, and White on top of them. The
 * light set leaves every other role at Material defaults, while the dark set gives background and
 * surface the same color and also overrides error and the remaining on-colors.
 */
package de.sellato.myposterapp.core.ui.compose.theme

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

internal object SellatoColors {
    // Colors
    val Pink = Color(0xFFE5005A)
    val Red = Color(0xFFD1121C)
    val Orange = Color(0xFFE84620)
    val Yellow = Color(0xFFFCBF00)
    val Green = Color(0xFF1BB450)
    val GreenDark = Color(0xFF0C9D39)
    val Blue = Color(0xFF00A4E0)
    val BlueLight = Color(0xFFF1F7F9)

    /**
     * Private because, within this object, only the two theme sets use it.
     */
    private val Accent = Color(0xFF0080C0)

    val White = Color(0xFFFFFFFF)
    val WhiteDirty = Color(0xFFF8FAFA)
    val GrayLight = Color(0xFFEEEEEE)

    val GrayMedium = Color(0xFFCCCCCC)

    val GrayDark = Color(0xFF575A5F)
    val Black = Color(0xFF000000)

    // Theme Colors
    val LightColors = lightColors(
        primary = Blue,
        primaryVariant = Accent,
        secondary = Blue,
        secondaryVariant = Accent,
        onPrimary = White,
        onSecondary = White,
    )
    val DarkColors = darkColors(
        primary = Blue,
        primaryVariant = Accent,
        secondary = Blue,
        secondaryVariant = Accent,
        background = Color(0xFF121212),
        surface = Color(0xFF121212),
        error = Color(0xFFCF6679),
        onPrimary = White,
        onSecondary = White,
        onBackground = Color.White,
        onSurface = Color.White,
        onError = Color.Black,
    )
}
