/*
 * Draws the bottom call-to-action area of the card product detail screen. It is a full-width
 * column whose background fades in from transparent, holding an optional outlined secondary button
 * above a primary button. Each button only forwards its tap to the lambda the caller passes in.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton

@Composable
fun CardProductDetailCtaButtons(
    modifier: Modifier,
    showSecondaryButton: Boolean,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit
) {
    val backgroundColor = MaterialTheme.colors.background

    // The gradient is fully transparent at the top edge and reaches the solid background color a
    // quarter of the way down, so content behind shows through only across the top of the area.
    val gradientBrush = remember {
        Brush.verticalGradient(0f to backgroundColor.copy(alpha = 0f), 0.25f to backgroundColor, 1f to backgroundColor)
    }

    // Modifiers apply in order, so the caller's modifier is chained after the 32 dp top and 16 dp
    // bottom padding and acts on the inner content area rather than the whole gradient box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(gradientBrush)
            .padding(top = 32.dp, bottom = 16.dp)
            .clickable(enabled = false) {}
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        if (showSecondaryButton) {
            OutlinedSellatoPrimaryButton(modifier = Modifier.padding(horizontal = 16.dp), onClick = onSecondaryClick) {
                CapitalizedText(text = "undefined-android:configurator.wishlist.add.button")
            }
        }

        // The top padding of 0.5.du separates the two buttons only when the secondary button sits
        // above. Otherwise the primary button starts directly under the column's top padding.
        SellatoPrimaryButton(
            modifier = Modifier.padding(start = 16.dp, top = if (showSecondaryButton) 0.5.du else 0.dp, end = 16.dp),
            onClick = onPrimaryClick
        ) {
            CapitalizedText(text = "undefined-android:configurator.preview.customize.button")
        }
    }
}
