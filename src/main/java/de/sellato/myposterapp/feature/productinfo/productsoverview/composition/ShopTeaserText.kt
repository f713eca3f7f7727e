/*
 * Lays out a shop's teaser as a column aligned to the top and start: an optional countdown badge,
 * then the teaser headline and body text in the caller's color. The headline and body share one
 * width fraction taken from the window width class, so they fill the full width only on compact
 * screens and 60% of it otherwise.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
internal fun ShopTeaserText(shop: Shop, color: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(bottom = 1.65.du),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // MEDIUM and every wider class both give 0.6, so only COMPACT uses the full width. For
        // example, a 600dp-wide column gets text 360dp wide.
        val paddingFactor = when (LocalWindowSizeClass.current.windowWidthSizeClass) {
            WindowWidthSizeClass.COMPACT -> 1f
            WindowWidthSizeClass.MEDIUM -> 0.6f
            else -> 0.6f
        }

        // The countdown appears only when the shop asks for it. Its 16dp bottom padding keeps it
        // apart from the headline below.
        if (shop.getShowCountdown()) {
            ShopTeaserCountdown(
                backgroundColor = SellatoColors.Pink,
                textColor = MaterialTheme.colors.surface.copy(alpha = 0.96f),
                endDate = shop.endDate,
                modifier = Modifier
                    .padding(bottom = 16.dp)
            )
        }

        // The headline keeps an 8dp gap above the body text. Both use the same color argument and
        // width fraction, so they read as one block.
        CapitalizedText(
            modifier = Modifier
                .fillMaxWidth(paddingFactor)
                .padding(bottom = 8.dp),
            text = shop.teaser.headline,
            style = MaterialTheme.typography.h1,
            color = color
        )

        Text(
            modifier = Modifier.fillMaxWidth(paddingFactor),
            text = shop.teaser.text,
            color = color,
            style = MaterialTheme.typography.body1
        )
    }
}
