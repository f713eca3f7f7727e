/*
 * Wraps Material Text so that only the displayed string is capitalized with the device's default
 * locale, and passes every other argument through unchanged.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import de.sellato.myposterapp.core.common.util.functions.capitalize
import java.util.Locale

/**
 * Text whose first letter is shown in title case.
 */
@Composable
fun CapitalizedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The default locale is read on each composition, so a locale change shows on the next
    // recomposition, and callers keep passing the raw string.
    Text(
        text = text.capitalize(Locale.getDefault()),
        modifier = modifier,
        color = color,
        style = style,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
    )
}
