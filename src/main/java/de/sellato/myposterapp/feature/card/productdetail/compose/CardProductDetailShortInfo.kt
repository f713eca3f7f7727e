/*
 * Shows a one-line summary on the card product detail screen. It combines a production-time text
 * for a duration of 2 with an express-availability text, and lays it out left-aligned and
 * vertically centered in a padded box.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.util.Translations

@Composable
fun CardProductDetailShortInfo(modifier: Modifier) {
    val translations = LocalTranslations.current

    // The duration is hardcoded in two places: the quantity key uses n = 2 and the DURATION
    // placeholder gets 2. Both must change together or the wording and number disagree.
    val shortInfo = translations.verticalSeparator(
        Translations.format(
            translations.get(
                Translations.quantityKey(
                    n = 2,
                    key = "configurator.shipping.productionTime"
                )
            ), arrayOf("DURATION"), arrayOf(2)
        ), translations.get("configurator.shipping.expressAvailable")
    )

    MediumEmphasis {
        // heightIn comes before padding, so the 56 dp minimum includes the 16 dp padding on each
        // side.
        Box(
            modifier = modifier
                .heightIn(min = 56.dp)
                .padding(16.dp),
            contentAlignment = Alignment.CenterStart
        ) { Text(text = shortInfo, style = MaterialTheme.typography.body1) }
    }
}
