/*
 * Renders the loaded calendar template overview as one lazily built grid: a full-width format
 * selector with a divider, a full-width headline, then one tile per design group for the selected
 * calendar. Column count and spacings come from a remembered layout configuration chosen by the
 * current window size class. User actions are passed up through the three callbacks rather than
 * handled here. Design tiles are emitted only when the state holds both an image path prefix and a
 * selected calendar.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.util.grid.rememberDefaultGridLayoutParams

@Composable
internal fun CalendarTemplateOverviewLoaded(
    state: CalendarTemplateOverviewLoadedStateImpl,
    modifier: Modifier,
    onFormatItemClick: (String) -> Unit,
    onDesignGroupClick: (CalendarDesignGroup) -> Unit,
    onMountingClick: (CalendarDesignGroup, String) -> Unit
) {
    val layoutParams =
        rememberDefaultGridLayoutParams(windowSizeClass = LocalWindowSizeClass.current)
    // Bottom padding is twice the outer bottom spacing plus the system bar inset converted to dp.
    // For example, 16 dp spacing and a 48 dp navigation bar give 80 dp, so the last tile can
    // scroll clear of the bars.
    LazyVerticalGrid(
        columns = GridCells.Fixed(layoutParams.columns),
        verticalArrangement = Arrangement.spacedBy(layoutParams.innerSpacing),
        horizontalArrangement = Arrangement.spacedBy(
            space = layoutParams.innerSpacing,
            alignment = Alignment.CenterHorizontally
        ),
        contentPadding = PaddingValues(
            start = layoutParams.outerSpacingHorizontal,
            end = layoutParams.outerSpacingHorizontal,
            bottom = layoutParams.outerSpacingBottom * 2.0f + WindowInsets.systemBars
                .getBottom(LocalDensity.current)
                .toDp()
        ),
        modifier = modifier.testTag("PRIMARY_SCROLLING_CONTAINER")
    ) {
        // Spanning maxLineSpan makes the selector fill a whole row whatever the column count. The
        // fixed key and content type let the grid keep and reuse this item across recompositions.
        item(
            span = { GridItemSpan(maxLineSpan) },
            key = "KEY_FORMAT_SELECTOR",
            contentType = "CONTENT_TYPE_FORMAT_SELECTOR"
        ) {
            Column {
                // selectedFormatType is null while no calendar is selected, so the selector then
                // has no format marked.
                CalendarTemplateOverviewFormatSelector(
                    modifier = Modifier.testTag("CALENDAR_TEMPLATE_OVERVIEW_FORMAT_SELECTOR_TEST_TAG"),
                    calendars = state.calendars,
                    selectedFormatType = state.selectedCalendar?.formatType,
                    onItemClick = onFormatItemClick
                )

                Divider()
            }
        }

        item(
            span = { GridItemSpan(maxLineSpan) },
            key = "KEY_HEADLINE",
            contentType = "CONTENT_TYPE_HEADLINE"
        ) {
            CapitalizedText(
                text = LocalTranslations.current.get("calendar.design.headline"),
                modifier = if (layoutParams.outerSpacingHorizontal == 0.dp) {
                    Modifier.padding(top = 16.dp, start = 16.dp, end = 16.dp)
                } else {
                    Modifier.padding(top = 16.dp)
                },
                style = MaterialTheme.typography.h2
            )
        }

        // Copying these into locals lets the null checks below smart-cast them for use inside the
        // item lambdas.
        val imagePathPrefix = state.imagePathPrefix
        val selectedCalendar = state.selectedCalendar
        if (imagePathPrefix != null && selectedCalendar != null) {
            val designGroups = state.designGroups
            // Keying by design group id lets the grid keep each tile's state when groups are
            // added, removed or reordered.
            items(
                count = designGroups.size,
                key = { index -> designGroups[index].id }
            ) { index ->
                val designGroup = designGroups[index]
                // A group without a mounting type still gets a grid slot under its id, but its
                // content lambda returns early and draws nothing.
                val mountingForDesignGroup = state.getMountingTypeForDesignGroup(
                    designGroup = designGroup
                ) ?: return@items

                // Each shown group must contain a design whose calendarId matches the selected
                // calendar; first throws when none does.
                val designForSelectedCalendar =
                    designGroup.designs.first { it.calendarId == selectedCalendar.id }

                // Clicking the tile reports the whole group, while a mounting choice reports the
                // group together with the chosen mounting string.
                CalendarTemplateOverviewTemplateItem(
                    designGroup = designGroup,
                    design = designForSelectedCalendar,
                    calendar = selectedCalendar,
                    selectedMountingType = mountingForDesignGroup,
                    imagePathPrefix = imagePathPrefix,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .clickable {
                            onDesignGroupClick(designGroup)
                        },
                    onMountingSelected = { onMountingClick(designGroup, it) }
                )
            }
        }
    }
}
