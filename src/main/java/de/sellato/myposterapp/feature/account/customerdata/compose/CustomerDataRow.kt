/*
 * Lays out one customer-data row: an optional leading icon, a text block with a divider beneath
 * it, and a trailing icon button. The caller fills each slot with a composable, and the row adds
 * only spacing, text style, emphasis and tint around them.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.getDu

@Composable
fun CustomerDataRow(
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    text: @Composable () -> Unit,
    buttonIcon: @Composable () -> Unit,
    onButtonClick: () -> Unit,
) {

    Row(modifier, Arrangement.Start, Alignment.CenterVertically) {
        // When icon is null no leading box is emitted, so the text column starts at the row's
        // start edge.
        icon?.let {
            MediumEmphasis {
                Box(
                    Modifier.padding(start = 8.dp, top = 8.dp, end = getDu(1.5), bottom = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    it()
                }
            }
        }
        // Weight 1f gives the column all width left after the icon and button, so the divider
        // spans only the text area and stops before the button.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            ProvideTextStyle(value = MaterialTheme.typography.body1) {
                text()
            }
            Divider(Modifier.padding(top = getDu(0.5)))
        }
        // The primary color reaches buttonIcon through LocalContentColor, so an icon that reads
        // the content color is tinted without setting its own color.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.primary) {
            IconButton(onButtonClick) {
                buttonIcon()
            }
        }
    }
}
