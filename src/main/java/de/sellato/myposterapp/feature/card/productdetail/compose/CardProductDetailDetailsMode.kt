/*
 * Draws the postage section of the card product detail: a capitalized h5 headline and a body1
 * text. Both are looked up by translation key and letterboxed to the same width.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth

@Composable
fun CardProductDetailDetailsModePostageHeadline() {
    // The headline has padding on the start, top and end but none at the bottom. Any gap below it
    // comes from whatever is placed next to it.
    CapitalizedText(
        text = LocalTranslations.current["detailscreen.cards.postageHeadline"],
        modifier = Modifier.letterboxedWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
        style = MaterialTheme.typography.h5
    )
}

@Composable
fun CardProductDetailDetailsModePostage() {
    MediumEmphasis {
        // padding(16.dp) pads all four sides, unlike the headline, which leaves its bottom open.
        Text(
            text = LocalTranslations.current["detailscreen.cards.postage"],
            modifier = Modifier.letterboxedWidth().padding(16.dp),
            style = MaterialTheme.typography.body1
        )
    }
}
