/*
 * Shows the filters currently applied to card themes as a horizontally scrolling row of chips:
 * colours first, then product types, then punchings. Tapping any chip passes that filter's value
 * to onRemoveFilterClick, so the caller decides how the filter is removed and what the row shows
 * next.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.FilterOptionChip
import de.sellato.myposterapp.feature.card.productdetail.compose.CardColorSelectorItem
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter

@Composable
fun CardThemesSelectedFilters(
  modifier: Modifier,
  appliedFilters: CardThemeFilter,
  onRemoveFilterClick: (CardThemeFilterValue) -> Unit
) {
  // The 16dp content padding insets the first and last chip without clipping the row while it
  // scrolls.
  LazyRow(
    modifier = modifier,
    contentPadding = PaddingValues(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {

    // Lazy keys must be unique across the whole row, so a colour title must not equal another
    // colour's or a punching's title.
    items(
      items = appliedFilters.colors,
      key = CardThemeFilterValue::title,
      contentType = { "CONTENT_TYPE_COLOR_FILTER" }
    ) { filter ->
      filter.color?.let {
        // A colour filter whose color is null emits nothing, so it gets no chip and cannot be
        // removed from this row.
        FilterOptionChip(
          onClick = { onRemoveFilterClick(filter) },
          contentPrefix = {
            CardColorSelectorItem(
              modifier = Modifier.size(24.dp),
              color = Color(it),
              onClick = null
            )
          }
        )
      }
    }

    // Each product filter value is used as its own key.
    items(
      items = appliedFilters.products,
      key = { it },
      contentType = { "CONTENT_TYPE_PRODUCT_FILTER" }
    ) { filter ->
      FilterOptionChip(
        onClick = { onRemoveFilterClick(filter) },
        contentPrefix = {
          Text(
            text = LocalTranslations.current["card.productType.${filter.title}"]
          )
        }
      )
    }

    // The punching label comes from a translation key built from the filter title.
    items(
      items = appliedFilters.punchings,
      key = CardThemeFilterValue::title,
      contentType = { "CONTENT_TYPE_PUNCHING_FILTER" }
    ) { filter ->
      FilterOptionChip(
        onClick = { onRemoveFilterClick(filter) },
        contentPrefix = {
          Text(
            text = LocalTranslations.current["cards.punchingType.${filter.title}"]
          )
        }
      )
    }

  }
}
