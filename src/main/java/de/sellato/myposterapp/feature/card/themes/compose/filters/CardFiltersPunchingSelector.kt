/*
 * Lays out card punching filter options as a grid of equally wide selectable buttons, with the
 * number of buttons per row set by the current window width class. Each filter value's title picks
 * a PunchingType for its icon and also forms the translation key for its label. A button shows as
 * selected when its id appears in selectedPunchings. Clicks go back through onItemClick, and the
 * caller owns and updates the selected list.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.feature.card.productdetail.compose.bottomsheet.cardPunchingTypeToIconResourceId

@Composable
fun CardFiltersPunchingSelector(
    modifier: Modifier,
    punchings: List<CardThemeFilterValue>,
    selectedPunchings: List<CardThemeFilterValue>,
    onItemClick: (CardThemeFilterValue) -> Unit
) {
    val windowSizeClass = LocalWindowSizeClass.current
    val windowBreakpoint = windowSizeClass.windowWidthSizeClass
    // Compact windows get two buttons per row, and medium or expanded widths get three.
    val itemCountOnWidthBreakpoint = if (windowBreakpoint == WindowWidthSizeClass.COMPACT) 2 else 3

    // These filters must be placed in rows of $itemCountOnWidthBreakpoint elements
    // so we need to do some transformations to achieve that layout
    val rows = punchings.chunked(itemCountOnWidthBreakpoint)

    // animateContentSize animates the height change when the number of rows grows or shrinks.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Iterate over every row
        rows.forEach { rowItems ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Iterate over each item in the row
                rowItems.forEach { cardStyleCategory ->
                    key(cardStyleCategory) {
                        val translations = LocalTranslations.current
                        // remember has no keys, so the type is computed once per keyed item and
                        // kept while that filter value stays in the list; a title outside the four
                        // listed throws and aborts composition.
                        val type = remember {
                            when (cardStyleCategory.title) {
                                "ohne" -> de.sellato.myposterapp.canvas.model.PunchingType.OHNE
                                "runde-ecken" -> de.sellato.myposterapp.canvas.model.PunchingType.RUNDE_ECKEN
                                "herzecken" -> de.sellato.myposterapp.canvas.model.PunchingType.HERZECKEN
                                "wellenform" -> de.sellato.myposterapp.canvas.model.PunchingType.WELLENFORM
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // A weight of 1 in every slot splits the row width evenly, so buttons line
                        // up in columns across rows; the selected state compares ids rather than
                        // whole objects.
                        CardFiltersButtonSelectorItem(
                            modifier = Modifier.weight(1f),
                            icon = ImageVector.vectorResource(
                                cardPunchingTypeToIconResourceId(type)
                            ),
                            text = translations.get("cards.punchingType.${cardStyleCategory.title}"),
                            selected = selectedPunchings.any { it.id == cardStyleCategory.id },
                            onClick = {
                                onItemClick(cardStyleCategory)
                            }
                        )
                    }
                }

                // Fill up an incomplete row with empty space
                if (rowItems.size < itemCountOnWidthBreakpoint) {
                    // The spacers take the weights of the missing buttons, so a short last row
                    // keeps the same column widths; for example, five filters on a compact window
                    // chunk into rows of 2, 2 and 1, which leaves one spacer in the last row.
                    repeat(itemCountOnWidthBreakpoint - rowItems.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
