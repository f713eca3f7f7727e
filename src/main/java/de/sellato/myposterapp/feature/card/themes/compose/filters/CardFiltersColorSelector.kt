/*
 * Shows color swatches in a wrapping row, one for each filter value that has a color. Swatches
 * whose title appears in `selectedColors` are marked as selected. Tapping a swatch hands its value
 * back through `onSelect`, and the caller updates the selection. The row animates its size as
 * swatches appear or vanish.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.ui.compose.components.SelectorItem
import de.sellato.myposterapp.core.ui.compose.du

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CardFiltersColorSelector(
  modifier: Modifier,
  colors: List<CardThemeFilterValue>,
  selectedColors: List<CardThemeFilterValue>,
  onSelect: (CardThemeFilterValue) -> Unit
) {
  FlowRow(
    modifier.animateContentSize(),
    horizontalArrangement = Arrangement.spacedBy(1.5.du),
    verticalArrangement = Arrangement.spacedBy(1.5.du)
  ) {
    // Values whose color is null produce no swatch at all.
    colors.forEach { value ->
      value.color?.let {
        // `Color(Int)` reads this integer as packed ARGB.
        val color = it.toInt()
        // Keyed by title so items keep their identity when the list changes
        key(value.title) {
          // Selection is matched by title, not by object equality. So a selected entry with the
          // same title but a different color still counts as selected.
          val isSelected = selectedColors.any { selectedColor -> selectedColor.title == value.title }

          SelectorItem(
            Modifier.testTag(value.title),
            isSelected,
            32.dp,
            Color(color),
            { onSelect(value) }
          )
        }
      }
    }
  }
}
