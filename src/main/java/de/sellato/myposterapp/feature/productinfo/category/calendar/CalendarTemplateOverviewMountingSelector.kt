/*
 * Draws a horizontally scrollable, centred row with one icon button for each mounting type of the
 * given calendar product, in the product's list order. Each button shows the type's icon above a
 * translated caption, and clicking it passes the type string to onMountingTypeClick. The selection
 * is only read to pick the tint, so the caller owns it and must recompose with the new value for
 * the highlight to move. A type string outside the five known ones throws while composing.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.textColorSecondary

/**
 * Stateless: a click only reports the type, and nothing here stores which type was picked.
 */
@Composable
fun CalendarTemplateOverviewMountingSelector(
  product: CalendarProduct,
  selectedMountingType: String,
  modifier: Modifier,
  onMountingTypeClick: (String) -> Unit
) {
  Row(
    modifier = modifier
      .horizontalScroll(rememberScrollState())
      .padding(horizontal = 8.dp, vertical = 0.5.du),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top
  ) {
    // The key keeps each button's composition tied to its type string rather than its position, so
    // a change in the list's order moves buttons instead of reusing their state.
    product.mountingTypes.forEach { mountingType ->
      key(mountingType) {
        IconButton(onClick = { onMountingTypeClick(mountingType) }) {
          // Only these five strings are mapped; any other value, e.g. "xyz", throws and the whole
          // selector fails to compose.
          val iconId = when (mountingType) {
            "ohne" -> R.drawable.ic_calendar_mounting_ohne
            "lochung" -> R.drawable.ic_calendar_mounting_lochung
            "spirale" -> R.drawable.ic_calendar_mounting_spirale
            "holzblock" -> R.drawable.ic_calendar_mounting_holzblock
            "holzfuss" -> R.drawable.ic_calendar_mounting_holzfuss
            else -> throw NoWhenBranchMatchedException()
          }

          // The button grows to hold the word under the icon; the padding keeps words apart.
          Column(Modifier.padding(horizontal = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The description is null because the caption below names the type; the icon takes the
            // primary colour only when its type equals selectedMountingType, e.g. with "spirale"
            // selected only the spiral icon is highlighted.
            Icon(
              imageVector = ImageVector.vectorResource(id = iconId),
              contentDescription = null,
              modifier = Modifier.size(32.dp),
              tint = if (mountingType == selectedMountingType) MaterialTheme.colors.primary else MaterialTheme.colors.textColorSecondary
            )
            // The translation key is built from the raw type, so "lochung" looks up
            // "calendar.mountingType.lochung".
            Text(LocalTranslations.current["calendar.mountingType.$mountingType"], style = MaterialTheme.typography.caption)
          }
        }
      }
    }
  }
}
