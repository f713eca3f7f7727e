/*
 * Draws a horizontally scrollable row of calendar format choices. Each entry shows a preview
 * image, a translated size label and a "starting from" price. The caller passes in the selected
 * format type and gets the clicked format type back through onItemClick. Nothing here stores the
 * selection, so the highlight changes only when the caller passes a new selectedFormatType.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.theme.tokens.SellatoElevationTokens

/**
 * Matching is by exact string equality on formatType. A null selectedFormatType therefore matches
 * no calendar with a non-null type.
 */
@Composable
fun CalendarTemplateOverviewFormatSelector(
    calendars: List<CalendarProduct>,
    selectedFormatType: String?,
    modifier: Modifier = Modifier,
    onItemClick: (String) -> Unit = {}
) {
    // The tab row needs a concrete index, so 0 is passed as the fallback when no calendar matches.
    // If nothing is selected, the row's indicator still sits on the first entry.
    val selectedIndex = calendars.indexOfFirstOrElse(
        0,
        predicate = {
            it.formatType == selectedFormatType
        }
    )

    // edgePadding of 0 lets the first entry start flush at the edge. The empty divider lambda
    // draws nothing under the row.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.primary,
        edgePadding = 0.dp,
        divider = {}
    ) {
        calendars.forEach { calendar ->
            // Preview drawable for each known format type
            val imageRes = when (calendar.formatType) {
                "a3-hoch" -> R.drawable.calendar_format_a3_hoch
                "a3-quer" -> R.drawable.calendar_format_a3_quer
                "a4-hoch" -> R.drawable.calendar_format_a4_hoch
                "a4-quer" -> R.drawable.calendar_format_a4_quer
                "a5-hoch" -> R.drawable.calendar_format_a5_hoch
                "a5-quer" -> R.drawable.calendar_format_a5_quer
                "a6-hoch" -> R.drawable.calendar_format_a6_hoch
                "a6-quer" -> R.drawable.calendar_format_a6_quer
                "150-400" -> R.drawable.calendar_format_150_400
                "300-300" -> R.drawable.calendar_format_300_300
                "200-400" -> R.drawable.calendar_format_200_400
                "200-200" -> R.drawable.calendar_format_200_200
                "265-120" -> R.drawable.calendar_format_265_120
                "130-300" -> R.drawable.calendar_format_130_300
                "145-145" -> R.drawable.calendar_format_145_145
                // Unknown format types fall back to a generic portrait preview
                else -> R.drawable.calendar_format_a4_hoch
            }

            // Each entry compares itself to the selection on its own. Two calendars with the same
            // formatType would both be highlighted, while the row's indicator sits only on the
            // first of them.
            val isSelected = calendar.formatType == selectedFormatType

            // The Surface inside ScrollableTabRow provides the row's contentColor (primary) as
            // LocalContentColor, so a selected entry takes the primary colour. Other entries use
            // onSurface at the current content alpha.
            val contentColor = if (isSelected) {
                LocalContentColor.current
            } else {
                MaterialTheme.colors.onSurface.copy(alpha = LocalContentAlpha.current)
            }

            // Every entry gets the same fixed width and height from dimension resources. Because
            // clickable comes before padding, the click area covers the 16dp padding too.
            Column(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.type_selection_variant_width))
                    .height(dimensionResource(R.dimen.type_selection_variant_height))
                    .clickable {
                        // Only the format type string is reported, not the CalendarProduct.
                        onItemClick(calendar.formatType)
                    }
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the image box whatever height the two text lines leave over.
                // The preview therefore shrinks rather than pushing the labels out of the fixed
                // cell.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A selected preview gets a 2dp rectangular border in the same colour as its
                    // labels. An unselected one gets no border.
                    val imageModifier = if (isSelected) {
                        Modifier.border(
                            width = 2.dp,
                            color = contentColor,
                            shape = RectangleShape
                        )
                    } else {
                        Modifier
                    }
                        .shadow(
                            elevation = SellatoElevationTokens.Small
                        )

                    Image(
                        imageVector = ImageVector.vectorResource(imageRes),
                        contentDescription = null,
                        modifier = imageModifier,
                    )
                }

                // The translation key is built from the raw format type, so an entry with
                // formatType "a4-quer" looks up "calendar.size.a4-quer".
                val sizeLabel = LocalTranslations.current.get("calendar.size." + calendar.formatType)
                Text(
                    text = sizeLabel,
                    color = contentColor,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
                val priceLabel = LocalTranslations.current.get("common.priceStartingFrom")
                val pricePerItem = LocalPriceFormatter.current.format(
                    null,
                    calendar.pricePerItemCurrent
                )

                // The translated price template carries a "[PRICE]" placeholder, which is replaced
                // with the formatted price of the calendar's current per-item price. maxLines = 1
                // clips long translations rather than letting them grow the fixed-height cell.
                Text(
                    text = priceLabel.replace(
                        oldValue = "[PRICE]",
                        newValue = pricePerItem.toString()
                    ),
                    color = contentColor,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }
}
