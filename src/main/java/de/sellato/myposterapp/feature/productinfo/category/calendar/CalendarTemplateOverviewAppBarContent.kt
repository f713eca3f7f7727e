/*
 * Builds the top app bar for the calendar template overview, tinted with the given color, with a
 * navigation button that calls onHomeButtonClick and a translated title.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar

internal class CalendarTemplateOverviewAppBarContent(
    private val color: Color,
    private val onHomeButtonClick: () -> Unit,
    private val state: CalendarTemplateOverviewState
) {
    @Composable
    operator fun invoke() {
        // The title is read from LocalTranslations under "material.type." plus the string form of
        // state.calendarType, so a type printing as X uses key material.type.X, and it is shown
        // through CapitalizedText.
        SellatoAppBar(
            containerColor = color,
            onNavigationButtonClick = onHomeButtonClick,
            title = {
                val translations = LocalTranslations.current
                CapitalizedText(translations["material.type.${state.calendarType}"])
            }
        )
    }
}
