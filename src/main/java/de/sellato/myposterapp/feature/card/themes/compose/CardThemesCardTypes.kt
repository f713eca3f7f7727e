/*
 * Shows a horizontally scrollable row of card-type buttons, each an icon above a translated
 * caption, with the icon tinted in the primary colour when its type equals selectedCardType. A tap
 * only reports that type through onSelect. The caller holds the selection and must pass the new
 * selectedCardType back before the highlight moves. cardTypeToIconResourceId turns each type
 * string into its drawable and uses an error icon for any string it does not know.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.textColorSecondary

@Composable
fun CardThemesCardTypes(
    modifier: Modifier,
    cardTypes: List<String>,
    selectedCardType: String,
    onSelect: (cardType: String) -> Unit
) {
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 8.dp, vertical = 0.5.du),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Buttons keep the order of cardTypes. If the list holds the same string twice, both
        // buttons are tinted as checked at once.
        cardTypes.forEach {
            // Keying by the type string ties each button's remembered lambda to its type rather
            // than to its position, so reordering the list does not swap click handlers.
            key(it) {
                val isChecked = it == selectedCardType
                // The lambda is rebuilt only when onSelect or the type changes, so IconButton gets
                // the same onClick instance on each recomposition.
                val onClick = remember(onSelect, it) {
                    { onSelect(it) }
                }

                IconButton(onClick = onClick) {
                    // The button grows to hold the card type's word (as the theme's subtitle names
                    // it) under the icon; the padding keeps words apart.
                    Column(Modifier.padding(horizontal = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = cardTypeToIconResourceId(it)),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = if (isChecked) MaterialTheme.colors.primary else MaterialTheme.colors.textColorSecondary
                        )
                        // The translation key is built from the raw type string, for example
                        // "postkarte-hoch-105x148" becomes "card.cardType.postkarte-hoch-105x148".
                        Text(LocalTranslations.current["card.cardType.$it"], style = MaterialTheme.typography.caption)
                    }
                }
            }
        }
    }
}

/**
 * Matching is exact and case-sensitive, so "Postkarte-hoch-105x148" or an empty string falls
 * through to the error icon instead of throwing. A new card type shows that fallback until a
 * branch is added here.
 */
fun cardTypeToIconResourceId(cardType: String): Int {
    return when (cardType) {
        "klappkarte-quer-210x100" -> R.drawable.klappkarte_quer_210x100
        "postkarte-hoch-100x210" -> R.drawable.postkarte_hoch_100x210
        "postkarte-hoch-105x148" -> R.drawable.postkarte_hoch_105x148
        "postkarte-hoch-120x170" -> R.drawable.postkarte_hoch_120x170
        "postkarte-hoch-120x210" -> R.drawable.postkarte_hoch_120x210
        "klappkarte-quadratisch-145x145" -> R.drawable.klappkarte_quadratisch_145x145
        "postkarte-hoch-200x300" -> R.drawable.postkarte_hoch_200x300
        "klappkarte-hoch-100x210" -> R.drawable.klappkarte_hoch_100x210
        "klappkarte-hoch-105x148" -> R.drawable.klappkarte_hoch_105x148
        "klappkarte-hoch-120x170" -> R.drawable.klappkarte_hoch_120x170
        "klappkarte-hoch-70x105" -> R.drawable.klappkarte_hoch_70x105
        "klappkarte-hoch-151x214" -> R.drawable.klappkarte_hoch_151x214
        "postkarte-quadratisch-145x145" -> R.drawable.postkarte_quadratisch_145x145
        "postkarte-quer-148x105" -> R.drawable.postkarte_quer_148x105
        "postkarte-quer-170x120" -> R.drawable.postkarte_quer_170x120
        "postkarte-quer-210x100" -> R.drawable.postkarte_quer_210x100
        "postkarte-quer-210x148" -> R.drawable.postkarte_quer_210x148
        "klappkarte-quer-148x105" -> R.drawable.klappkarte_quer_148x105
        "klappkarte-quer-170x120" -> R.drawable.klappkarte_quer_170x120
        else -> R.drawable.ic_error_outline_black_24dp
    }
}
