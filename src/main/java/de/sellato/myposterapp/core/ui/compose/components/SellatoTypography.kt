/*
 * Defines the app's Material typography on a single font family built from four bundled font
 * files. Each text style names a weight and a style, and Compose picks the matching file from the
 * family when drawing text.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import de.sellato.myposterapp.R

/**
 * Only the Black weight has an italic file, which is the one h1 and h4 request. A weight or style
 * that is not listed falls back to the closest listed font under Compose's font matching.
 */
private val fonts = listOf(
    Font(R.font.avenir_next_heavy_italic_font, weight = FontWeight.Black, style = FontStyle.Italic),
    Font(R.font.avenir_next_bold_font, weight = FontWeight.Bold),
    Font(R.font.avenir_next_demi_font, weight = FontWeight.SemiBold),
    Font(R.font.avenir_next_regular_font, weight = FontWeight.Normal)
)

private val family = FontFamily(fonts)

/**
 * h1 and h4 differ only in size (20 vs 17 sp), and the same holds for h2 and h5. A letter spacing
 * of 0.02 em at 20 sp comes to 0.4 sp. button sets no line height and centers its text. subtitle1,
 * subtitle2 and body1 share the same values, as do caption and overline.
 */
val SellatoTypography = Typography(
    h1 = TextStyle(
        letterSpacing = 0.02.em,
        fontFamily = family,
        fontWeight = FontWeight.Black,
        fontStyle = FontStyle.Italic,
        fontSize = 20.sp,
        lineHeight = 21.sp,
    ),
    h2 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 21.sp,
    ),
    h3 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        lineHeight = 21.sp,
    ),
    h4 = TextStyle(
        letterSpacing = 0.02.em,
        fontFamily = family,
        fontWeight = FontWeight.Black,
        fontStyle = FontStyle.Italic,
        fontSize = 17.sp,
        lineHeight = 18.sp,
    ),
    h5 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Bold,
        fontSize = 17.sp,
        lineHeight = 18.sp,
    ),
    h6 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    ),
    subtitle1 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    ),
    subtitle2 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    ),
    body1 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    ),
    body2 = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 18.sp,
    ),
    button = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    ),
    caption = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 15.sp,
    ),
    overline = TextStyle(
        fontFamily = family,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 15.sp,
    ),
)
