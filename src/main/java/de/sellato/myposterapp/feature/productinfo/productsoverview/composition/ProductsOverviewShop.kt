/*
 * Composable that draws a shop as an outlined white button labelled with the shop headline in the
 * shop's own text color. Clicks go straight to the caller's onClick, which does nothing by
 * default.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.toDp

@Composable
fun ProductsOverviewShop(shop: Shop, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The height is written as 56.sp and converted with toDp, so it is set in text units rather
    // than as a plain dp value. The content color comes from parsing shop.textColorString with
    // ColorHelpers.hexToInt. The white background and light gray border stay the same for every
    // shop.
    Button(
        modifier = modifier.height(56.sp.toDp()),
        shape = RoundedCornerShape(4.dp),
        onClick = onClick,
        border = BorderStroke(1.dp, SolidColor(SellatoColors.GrayLight)),
        colors =
            ButtonDefaults.buttonColors(
                contentColor = Color(ColorHelpers.hexToInt(shop.textColorString)),
                backgroundColor = SellatoColors.White,
            ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
    ) {
        // The headline is centered in h5 typography, and text that overflows ends with an
        // ellipsis.
        CapitalizedText(
            text = shop.headline,
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
