/*
 * Shows a horizontally scrolling row of photobook formats for one type selection item and the
 * currently chosen paper. The row looks up the paper's variants in the item, draws one tile per
 * variant and marks the tile whose format equals selectedFormat. A tap reports only the format
 * string through onItemClick, so the caller must feed the new selection back in as selectedFormat.
 * Each tile shows a format image, a translated label and the current price.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.tokens.SellatoElevationTokens
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookPaper

@Composable
fun PhotobookTypeSelectionFormatRow(
  modifier: Modifier = Modifier,
  item: PhotobookTypeSelectionItem,
  paper: PhotobookPaper?,
  selectedFormat: String?,
  edgePadding: Dp,
  onItemClick: (String) -> Unit
) {
  // A null paper or a paper with no entry in variants gives an empty list, and then nothing is
  // drawn.
  val formats = paper?.let { item.variants[paper] } ?: emptyList()
  if (formats.isNotEmpty()) {
    // The indicator index is where selectedFormat matches a variant's format, with 0 passed as the
    // fallback for a null or unknown selection.
    ScrollableTabRow(
      selectedTabIndex = formats.indexOfFirstOrElse(0) { it.format == selectedFormat },
      modifier = modifier,
      backgroundColor = Color.Transparent,
      contentColor = MaterialTheme.colors.primary,
      edgePadding = edgePadding,
      divider = {}
    ) {
      formats.forEach { photobook ->
        val selected = photobook.format == selectedFormat
        // Keying by id ties each tile's composition state to its photobook when the list changes.
        key(photobook.id) {
          // Because clickable comes before padding, the 16dp padding is part of the tap area.
          PhotobookTypeSelectionFormatRowItem(
            modifier = Modifier
              .clickable { onItemClick(photobook.format) }
              .padding(16.dp),
            photobook, selected
          )
        }
      }
    }
  }
}

/**
 * Draws one format tile, with its picture, label and price centered in a column and highlighted in
 * the primary color when selected.
 */
@Composable
fun PhotobookTypeSelectionFormatRowItem(modifier: Modifier, photobook: Photobook, selected: Boolean) {
  Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    Box(Modifier.size(80.dp), contentAlignment = Alignment.BottomCenter) {
      // Any format string not listed here gets the error icon rather than failing.
      val icon = when (photobook.format) {
        "200-200" -> R.drawable.photobook_format_200_200
        "300-300" -> R.drawable.photobook_format_300_300
        "a3-quer" -> R.drawable.photobook_format_a3_quer
        "a4-hoch" -> R.drawable.photobook_format_a4_hoch
        "a4-quer" -> R.drawable.photobook_format_a4_quer
        "a5-hoch" -> R.drawable.photobook_format_a5_hoch
        "a5-quer" -> R.drawable.photobook_format_a5_quer
        else -> R.drawable.ic_error_black_24dp
      }
      // When not selected, run returns the modifier unchanged, so only the selected image gets the
      // 2dp border.
      Image(
        imageVector = ImageVector.vectorResource(id = icon),
        modifier = Modifier
          .shadow(elevation = SellatoElevationTokens.Small)
          .run { if (selected) border(2.dp, MaterialTheme.colors.primary, RectangleShape) else this },
        contentDescription = null
      )
    }

    // One color serves both texts, so label and price change together.
    val color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onBackground
    // For example, format "a4-hoch" gives the translation key "photobookFormat.a4-hoch".
    Text(
      text = LocalTranslations.current.get("photobookFormat." + photobook.format),
      modifier = Modifier.padding(top = 8.dp),
      style = MaterialTheme.typography.body2,
      color = color
    )
    Text(
      text = LocalPriceFormatter.current.format(null, photobook.priceCurrent),
      modifier = Modifier.padding(top = 0.5.du),
      style = MaterialTheme.typography.body1,
      color = color
    )
  }
}
