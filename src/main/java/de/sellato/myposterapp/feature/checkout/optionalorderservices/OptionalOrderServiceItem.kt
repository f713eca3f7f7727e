/*
 * Draws one tappable card for an optional order service, with the name and description on the left
 * and the formatted price and a selection mark on the right. The caller owns the selected state
 * and receives taps through onClick. The card only shows selected, through an animated border
 * colour and a crossfade between a check icon and an empty box of equal size.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.surfaceDark
import de.sellato.myposterapp.order.model.api.OptionalOrderService

@Composable
fun OptionalOrderServiceItem(
    modifier: Modifier = Modifier,
    optionalOrderService: OptionalOrderService,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Animates toward primary when selected and toward transparent otherwise, so the 2dp border
    // keeps its width and the content never shifts on toggle.
    val selectedBorderColor by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colors.primary else Color.Transparent
    )

    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colors.surfaceDark,
        border = BorderStroke(width = 2.dp, color = selectedBorderColor)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(16.dp)
        ) {
            // Weight 1f gives the text column all the width left after the price column is
            // measured.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = optionalOrderService.name, style = MaterialTheme.typography.body2)
                Text(
                    text = optionalOrderService.description,
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.End
            ) {
                // The price string comes from the formatter supplied through LocalPriceFormatter
                // in the composition.
                Text(
                    text = LocalPriceFormatter.current.format(null, optionalOrderService.price),
                    style = MaterialTheme.typography.body2
                )

                Crossfade(
                    targetState = selected,
                    modifier = Modifier.padding(top = 8.dp)
                ) { shouldShowCheck ->
                    if (shouldShowCheck) {
                        Icon(
                            modifier = Modifier.testTag("SELECTION_INDICATOR"),
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            tint = MaterialTheme.colors.primary
                        )
                    } else {
                        // Matches the icon's default 24dp size, so the column keeps its size when
                        // nothing is selected.
                        Box(Modifier.size(24.dp))
                    }
                }
            }
        }
    }
}
