/*
 * Renders the headline bar of the card product detail screen: a dark row with the title on the
 * left and a right-aligned price block that fades in once loading finishes. The price is formatted
 * through the LocalPriceFormatter composition local and the caption text comes from
 * LocalTranslations, so providers for both must exist higher in the tree. Only the loading state
 * drives the fade, and a null price shows an empty line.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.surfaceDark
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
fun CardProductDetailHeadline(
    modifier: Modifier,
    title: String,
    price: Price?,
    loadingState: LoadingState
) {
    Row(
        modifier = modifier
            .heightIn(min = 56.dp)
            .background(MaterialTheme.colors.surfaceDark, RectangleShape)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the title all the width the price column leaves, so a long title wraps
        // instead of pushing the price out of the row.
        CapitalizedText(
            modifier = Modifier.weight(1f),
            text = title,
            style = MaterialTheme.typography.h5
        )

        // The target is 1 only for LOADED, and every other state fades the price back to 0. For
        // example, a reload after loading animates the price from 1 down toward 0.
        val priceAlpha = animateFloatAsState(if (loadingState == LoadingState.LOADED) 1f else 0f)
        // The alpha is read inside the layer block rather than passed as a plain value, so each
        // animation frame updates only the graphics layer instead of recomposing the column. The
        // remember call keeps the same lambda while the state object stays the same.
        val priceAlphaMod: GraphicsLayerScope.() -> Unit = remember(priceAlpha) {
            {
                this.alpha = priceAlpha.value
            }
        }

        Column(modifier = Modifier.graphicsLayer(priceAlphaMod), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
            // With a null price the text is empty but still takes up a line, so the caption does
            // not shift when the price arrives.
            Text(
                text = price?.let { LocalPriceFormatter.current.format(it) } ?: "",
                color = SellatoColors.Pink,
                style = MaterialTheme.typography.h5
            )
            Text(
                text = LocalTranslations.current.get("configurator.price.info"),
                style = MaterialTheme.typography.caption
            )
        }
    }
}
