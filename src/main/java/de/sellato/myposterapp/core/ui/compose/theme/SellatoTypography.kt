/*
 * Defines the app's Material text styles on the single AvenirNext family. Each style copies
 * BaseTextStyle and sets size, weight and family, plus a line height for every style except
 * button. Only h1 and h4 are black italic and carry letter spacing.
 */
package de.sellato.myposterapp.core.ui.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import de.sellato.myposterapp.R

/**
 * Four faces are declared, and only the black weight has an italic. Every style below asks for
 * exactly one of these weight and style pairs.
 */
private val AvenirNext = FontFamily(
    Font(R.font.avenir_next_heavy_italic_font, FontWeight.Black, FontStyle.Italic),
    Font(R.font.avenir_next_bold_font, FontWeight.Bold),
    Font(R.font.avenir_next_demi_font, FontWeight.SemiBold),
    Font(R.font.avenir_next_regular_font, FontWeight.Normal),
)

/**
 * Centers the glyphs within each line's height and trims the extra space below the last line only.
 * This takes effect only in styles that set a line height, so button is unaffected.
 */
private val BaseTextStyle = TextStyle.Default.copy(
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.LastLineBottom,
    ),
)

/**
 * Sizes run 20, 17, 14 and 12 sp with line heights of 24, 22, 18 and 15 sp, about 1.2 to 1.3 times
 * the size. h1 to h3 share size and line height and differ only in weight and style. Letter
 * spacing is in em, so 0.01 em at 20 sp adds 0.2 sp per character. Several pairs are identical:
 * subtitle1 equals body1, subtitle2 equals body2, and caption equals overline.
 */
val SellatoTypography: Typography = Typography(
    h1 = BaseTextStyle.copy(
        fontSize = 20.sp,
        fontWeight = FontWeight.Black,
        fontStyle = FontStyle.Italic,
        fontFamily = AvenirNext,
        letterSpacing = 0.01.em,
        lineHeight = 24.sp,
    ),
    h2 = BaseTextStyle.copy(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AvenirNext,
        lineHeight = 24.sp,
    ),
    h3 = BaseTextStyle.copy(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AvenirNext,
        lineHeight = 24.sp,
    ),
    h4 = BaseTextStyle.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Black,
        fontStyle = FontStyle.Italic,
        fontFamily = AvenirNext,
        letterSpacing = 0.01.em,
        lineHeight = 22.sp,
    ),
    h5 = BaseTextStyle.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AvenirNext,
        lineHeight = 22.sp,
    ),
    h6 = BaseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AvenirNext,
        lineHeight = 18.sp,
    ),
    subtitle1 = BaseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AvenirNext,
        lineHeight = 18.sp,
    ),
    subtitle2 = BaseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AvenirNext,
        lineHeight = 18.sp,
    ),
    body1 = BaseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AvenirNext,
        lineHeight = 18.sp,
    ),
    body2 = BaseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AvenirNext,
        lineHeight = 18.sp,
    ),
    button = BaseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AvenirNext,
        textAlign = TextAlign.Center,
    ),
    caption = BaseTextStyle.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AvenirNext,
        lineHeight = 15.sp,
    ),
    overline = BaseTextStyle.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AvenirNext,
        lineHeight = 15.sp,
    ),
)
