/*
 * Fills a ColorBreaker from three strings: a full-width capitalized headline as header, full-width
 * body text, and a footer button labelled with buttonText. One onClick handler serves both the
 * button and the whole breaker.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

/**
 * contentColor defaults to the theme's primary color, read from MaterialTheme at composition, and
 * colors both the footer button and the breaker's content.
 */
@Composable
internal fun SimpleColorBreaker(
    modifier: Modifier,
    headline: String,
    bodyText: String,
    buttonText: String,
    color: Color = SellatoColors.BlueLight,
    contentColor: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit
) {
    ColorBreaker(
        modifier = modifier,
        header = { CapitalizedText(text = headline, modifier = Modifier.fillMaxWidth()) },
        body = { Text(text = bodyText, modifier = Modifier.fillMaxWidth()) },
        footer = {
            ProductsOverviewColorBreakerButton(
                color = contentColor,
                onClick = onClick
            ) {
                Text(buttonText)
            }
        },
        containerColor = color,
        contentColor = contentColor,
        onClick = onClick
    )
}
