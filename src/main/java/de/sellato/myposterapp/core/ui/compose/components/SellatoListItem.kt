/*
 * Wraps the Material ListItem as a clickable row at least 56dp tall, with the leading slot as its
 * main text in body2 and the trailing slot in body1 at medium emphasis. The icon, text and
 * trailing slots share one content color, either the given color or the surrounding
 * LocalContentColor. Secondary and overline text are always off.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.ListItem
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis

@Composable
public fun SellatoListItem(
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    leading: @Composable () -> Unit,
    trailing: @Composable () -> Unit,
    useColor: Boolean = false,
    color: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit = {}
) {
    // Without useColor the surrounding content color is kept
    val contentColor = if (useColor) color else LocalContentColor.current
    // The click lambda is remembered per onClick instance, so recompositions reuse it until
    // onClick changes. With the default empty onClick the row stays clickable but does nothing.
    ListItem(
        modifier = modifier
            .heightIn(min = 56.dp)
            .clickable(onClick = remember(onClick) { { onClick() } }),
        icon = if (icon != null) {
            {
                CompositionLocalProvider(LocalContentColor provides contentColor) {
                    icon()
                }
            }
        } else {
            // With no icon given, null lets ListItem leave out the icon area entirely.
            null
        },
        secondaryText = null,
        singleLineSecondaryText = false,
        overlineText = null,
        trailing = {
            MediumEmphasis {
                CompositionLocalProvider(LocalContentColor provides contentColor) {
                    ProvideTextStyle(MaterialTheme.typography.body1) {
                        trailing()
                    }
                }
            }
        },
        text = {
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                ProvideTextStyle(MaterialTheme.typography.body2) {
                    leading()
                }
            }
        }
    )
}
