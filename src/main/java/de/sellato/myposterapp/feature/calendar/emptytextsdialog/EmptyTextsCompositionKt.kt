/*
 * Draws a bordered, scrollable two-column table with one row per text and the pages listing it. A
 * shaded header row comes first, then one row per map entry, with every other data row shaded.
 * Header and data rows use the same column weights, so their columns line up.
 */
package de.sellato.myposterapp.feature.calendar.emptytextsdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

/**
 * One color serves as the border, the header background and the shading of alternate rows.
 */
val TABLE_COLOR = SellatoColors.whiteDirty

@Composable
fun EmptyTextsTable(textLocations: Map<String, List<String>>, modifier: Modifier = Modifier) {
  // The caller's modifier comes first, so its size and placement are applied before the border is
  // drawn around the whole list.
  LazyColumn(
      modifier
          .border(
              width = 2.dp,
              brush = SolidColor(TABLE_COLOR),
              shape = RectangleShape))

      {
        item(key = "KEY_HEADER") {
          Row(
              Modifier.background(TABLE_COLOR).padding(8.dp),
              horizontalArrangement = Arrangement.spacedBy(8.dp),
              verticalAlignment = Alignment.Top,
          ) {
            // Weights of 1 and 3 give the text column a quarter of the row width and the page
            // column the other three quarters.
            Text(
                text = LocalTranslations.current["calendar.configurator.dialoge.unalteredTexts.headerText"],
                modifier = Modifier.weight(1f, true),
                style = MaterialTheme.typography.body1,
            )
            Text(
                text = LocalTranslations.current["calendar.configurator.dialoge.unalteredTexts.headerPageString"],
                modifier = Modifier.weight(3f, true),
                style = MaterialTheme.typography.body1,
            )
          }
        }
        // The keys are turned into a list so each row can look up its key by index, in the map's
        // own iteration order.
        val textLocationKeys = textLocations.keys.toList()
        items(
            count = textLocationKeys.size,
            key = { index -> textLocationKeys[index] + index }) { index ->
          val item = textLocationKeys[index]
          // The key comes from the same map, so the lookup finds it; pages ["3", "7"] are shown as
          // "3, 7".
          val pages = textLocations.getValue(item).joinToString()
          // Every other row is shaded
          val backgroundModifier =
              if (index % 2 != 0) {
                Modifier.background(TABLE_COLOR)
              } else {
                Modifier
              }
          Row(
              modifier = backgroundModifier.padding(8.dp),
              horizontalArrangement = Arrangement.spacedBy(8.dp),
              verticalAlignment = Alignment.Top,
          ) {
            // Data rows use the caption style, which is smaller than the header's body1.
            Text(
                text = item,
                modifier = Modifier.weight(1f, true),
                style = MaterialTheme.typography.caption,
            )
            Text(
                text = pages,
                modifier = Modifier.weight(3f, true),
                style = MaterialTheme.typography.caption,
            )
          }
        }
      }
}
