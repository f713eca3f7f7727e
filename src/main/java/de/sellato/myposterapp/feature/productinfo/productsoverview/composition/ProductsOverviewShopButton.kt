/*
 * Draws one shop as a white Material button with a 1dp gray border and the shop's headline as its
 * centered label, in a content color built from shop.textColor.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.toDp

@Composable
fun ProductsOverviewShopButton(
    shop: Shop,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The height is given as 56sp and converted to dp, so it follows the user's font scale along
    // with the text. The vertical padding uses the du unit, while the horizontal padding stays at
    // a fixed 16dp.
    Button(
        modifier = modifier
            .height(56.sp.toDp()),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SellatoColors.White,
            contentColor = Color(shop.textColor)
        ),
        onClick = onClick,
        border = BorderStroke(
            1.dp,
            SellatoColors.GrayMedium
        ),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 0.5.du,
            end = 16.dp,
            bottom = 0.5.du
        )
    ) {
        // The headline uses h5 typography and inherits the shop-specific content color set on the
        // button. Text that does not fit is cut off with an ellipsis.
        CapitalizedText(
            text = shop.headline,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.h5
        )
    }
}
