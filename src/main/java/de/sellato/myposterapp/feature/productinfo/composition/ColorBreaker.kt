/*
 * Renders a tinted, optionally clickable card that stacks a header, a body and an optional footer
 * in a padded column. The header and body each get their own text style through composition
 * locals. The top and bottom values of bodyPadding become the gaps around the body. Both the
 * column and the text follow the current window width class, so the same content is start-aligned
 * on compact screens and centered otherwise.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.textColorSecondary
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
fun ColorBreaker(
    modifier: Modifier = Modifier,
    header: @Composable ColumnScope.() -> Unit,
    body: @Composable ColumnScope.() -> Unit,
    footer: @Composable (ColumnScope.() -> Unit)? = null,
    containerColor: Color = SellatoColors.BlueLight,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    bodyPadding: PaddingValues = PaddingValues(top = 8.dp, bottom = 16.dp),
    contentColor: Color = MaterialTheme.colors.primary,
    onClick: (() -> Unit)? = null,
) {
    // Surface's clickable overload needs a non-null lambda, so the nullable onClick is wrapped and
    // only rebuilt when onClick changes; enabled below keeps the surface inert when onClick is
    // null.
    val onClickLambda: () -> Unit = remember(onClick) { { onClick?.invoke() } }

    // Compact widths align to the start, wider layouts are centered
    val (horizontalAlign, textAlign) = when (LocalWindowSizeClass.current.windowWidthSizeClass) {
        WindowWidthSizeClass.COMPACT -> Pair(Alignment.Start, TextAlign.Start)
        else -> Pair(Alignment.CenterHorizontally, TextAlign.Center)
    }

    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
        onClick = onClickLambda,
        enabled = onClick != null
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlign
        ) {
            // The header text is always colored with the theme primary, whatever contentColor is
            // passed.
            ProvideTextStyle(
                value = MaterialTheme.typography.h2.copy(
                    color = MaterialTheme.colors.primary,
                    textAlign = textAlign
                )
            ) {
                header()
            }

            // The spacer has no content, so its height is exactly the top value of bodyPadding
            // (8dp by default); start and end values of bodyPadding are never used.
            Spacer(Modifier.heightIn(min = bodyPadding.calculateTopPadding()))

            // The secondary color is set both in the text style and as content color, so icons in
            // the body match the text, and alpha 1f keeps them from being dimmed.
            CompositionLocalProvider(
                LocalTextStyle provides MaterialTheme.typography.body2.copy(
                    color = MaterialTheme.colors.textColorSecondary,
                    textAlign = textAlign
                ),
                LocalContentColor provides MaterialTheme.colors.textColorSecondary,
                LocalContentAlpha provides 1f
            ) {
                body()
            }

            // Without a footer, the space below the body is only the bottom of contentPadding
            // (16dp by default); with one, a further 16dp gap precedes it.
            if (footer != null) {
                Spacer(Modifier.heightIn(min = bodyPadding.calculateBottomPadding()))
                footer()
            }
        }
    }
}
