/*
 * Draws one horizontal row for choosing a photobook refinement. The row holds the selector
 * control, the translated name of the selected type, and a surcharge that fades in and out.
 * Everything it shows is read from PhotobookUpsellingState. A tap is handed straight to
 * onSelectRefinement, so the row changes only when the caller supplies a new state.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.RefinementSelector

@Composable
fun PhotobookUpsellingRefinementSelector(
  state: PhotobookUpsellingState,
  onSelectRefinement: (type: RefinementType) -> Unit,
  modifier: Modifier,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The selected type is read once and then drives both the highlight in the selector and the
    // translation key below, so the two always agree.
    val selectedType = state.selectedRefinement.type
    RefinementSelector(
      refinementTypes = state.refinementTypes,
      selectedRefinementType = selectedType,
      onItemClick = onSelectRefinement,
    )
    // The key is built from the type's string form, giving "calendar.refinementType." followed by
    // that value. weight(1f) makes the label take the leftover width, which pushes the price to
    // the row's end.
    Text(
      text = LocalTranslations.current["calendar.refinementType.$selectedType"],
      style = MaterialTheme.typography.body1,
      modifier = Modifier
        .weight(1f)
        .padding(horizontal = 16.dp),
    )
    // The price is visible only for a strictly positive surcharge. A price of 0, or any negative
    // value, fades it out rather than showing a zero amount.
    AnimatedVisibility(
      visible = state.selectedRefinement.priceCurrent > 0,
      enter = fadeIn(),
      exit = fadeOut(),
    ) {
      MediumEmphasis {
        Text(
          text = LocalPriceFormatter.current.formatSurcharge(state.selectedRefinement.priceCurrent),
          style = MaterialTheme.typography.body2,
        )
      }
    }
  }
}
