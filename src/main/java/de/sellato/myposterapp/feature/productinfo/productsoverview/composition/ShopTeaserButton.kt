/*
 * Renders a shop's teaser as a primary button. The label and colours come from the shop's teaser
 * data, and the width comes from the current window size class. A click reports the shop itself.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton

@Composable
fun ShopTeaserButton(
    shop: Shop,
    onClick: (shop: Shop) -> Unit,
    modifier: Modifier = Modifier
) {
    val buttonText = shop.teaser.buttonText
    val backgroundColor = Color(shop.teaser.buttonBackgroundColor)
    val windowSizeClass = LocalWindowSizeClass.current

    val textColor = Color(shop.teaser.buttonTextColor)

    // Compact windows stretch the button across the available width, while wider size classes fix
    // it at 320 dp.
    val actualModifier = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT)
        Modifier.fillMaxWidth(1f) else
            Modifier.width(320.dp)

    // The caller's modifier is chained after the width rule rather than replacing it.
    SellatoPrimaryButton(
        onClick = { onClick(shop) },
        modifier = actualModifier.then(modifier),
        backgroundColor = backgroundColor,
        contentColor = textColor
    ) {
        // An empty button text falls back to the voucher code
        Text(
            text = buttonText?.ifEmpty { shop.voucherCode } ?: ""
        )
    }
}
