/*
 * Renders the sample-cards row of the card graduations sheet as a full-width list item: the shared
 * sample-cards title sits in the leading slot, and clicks are passed straight to the caller.
 */
package de.sellato.myposterapp.core.feature.cardgraduations

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoListItem

/**
 * Selection drives only the item's color flag.
 */
@Composable
internal fun CardGraduationsBottomSheetSampleItem(
    showPrices: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit
) = SellatoListItem(
    modifier = Modifier.fillMaxWidth(),
    leading = sampleCardsTitleLambda,
    trailing = {
        if (showPrices) {
            // The gratis label shows only with prices; otherwise the trailing slot draws nothing.
            Text(text = LocalTranslations.current.get("common.gratis"))
        }
    },
    useColor = isSelected,
    onClick = onClick
)
