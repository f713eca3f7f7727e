/*
 * Renders the photobook configurator's outlined button for adding pages. It shows an add icon, a
 * label picked by the page step and the extra price in parentheses. The caller supplies the click
 * handler and modifier, and the text comes from the composition-local translations and price
 * formatter.
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton

@Composable
internal fun PhotobookConfiguratorAddPageButton(
    pageCountStep: Int,
    additionalPagePriceIncrease: Price.FinalPrice?,
    modifier: Modifier,
    onClick: () -> Unit
) {
    OutlinedSellatoPrimaryButton(onClick = onClick, modifier = modifier, MaterialTheme.colors.primary) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text labels.
        Icon(imageVector = Icons.Filled.AddCircle, contentDescription = null)
        // Only a step of exactly 1 selects the single-page label; any other value, such as 2 or 0,
        // shows the two-page text.
        val buttonLabel = if (pageCountStep == 1) {
            LocalTranslations.current.get("configurator.page.addSinglePage")
        } else {
            LocalTranslations.current.get("configurator.page.addTwoPages")
        }
        Text(text = buttonLabel, modifier = Modifier.padding(start = ButtonDefaults.IconSpacing))
        // Only the price text sits inside MediumEmphasis; the add label keeps the button's default
        // emphasis.
        MediumEmphasis {
            // Shows the formatted price increase, or a placeholder while the price is still being computed
            val priceLabel = if (additionalPagePriceIncrease != null) {
                "(${LocalPriceFormatter.current.format(additionalPagePriceIncrease)})"
            } else {
                LocalTranslations.current.get("common.priceUpdatingShort")
            }
            // The same icon spacing as the label keeps the price evenly separated from the
            // preceding text.
            Text(text = priceLabel, modifier = Modifier.padding(start = ButtonDefaults.IconSpacing))
        }
    }
}
