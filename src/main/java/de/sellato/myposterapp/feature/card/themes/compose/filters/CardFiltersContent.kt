/*
 * Renders the card-theme filter sheet: a centered title, then color, product and (when offered)
 * punching sections, followed by a clear button and an apply button. Each selector draws its
 * options from availableFilters and marks those found in selectedFilters. Every tap is passed up
 * through the same onAddFilterClick callback, and nothing is stored here, so the caller must
 * supply updated selectedFilters for the sheet to change.
 */
package de.sellato.myposterapp.feature.card.themes.compose.filters

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.BottomSheetHandle
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter

/**
 * All three selectors share onAddFilterClick, so the caller tells color, product and punching
 * picks apart by the CardThemeFilterValue it receives. The count and loadingState values go
 * straight to the apply button.
 */
@Composable
fun CardFiltersContent(
    modifier: Modifier = Modifier,
    selectedFilters: CardThemeFilter,
    availableFilters: CardThemeFilter,
    count: Int,
    loadingState: LoadingState,
    onAddFilterClick: (CardThemeFilterValue) -> Unit = { },
    onClearFilters: () -> Unit = { },
    onApplyClick: () -> Unit = { },
) {
    // The sheet scrolls as a whole, and navigationBarsPadding keeps the bottom buttons clear of
    // the system navigation bar.
    Column(
        modifier
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(top = 16.dp),
    ) {
        BottomSheetHandle(Modifier.align(Alignment.CenterHorizontally))

        Text(
            text = LocalTranslations.current.get("common.filter"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 16.dp),
            style = MaterialTheme.typography.h2,
            textAlign = TextAlign.Center,
        )

        CardFiltersHeader(Modifier.padding(horizontal = 16.dp), LocalTranslations.current.get("configurator.editImage.color"))
        CardFiltersColorSelector(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 24.dp, end = 16.dp),
            colors = availableFilters.colors,
            selectedColors = selectedFilters.colors,
            onSelect = onAddFilterClick,
        )
        Divider()
        CardFiltersHeader(
            Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
            LocalTranslations.current.get("configurator.photoboxFormat.title"),
        )
        CardFiltersProductSelector(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
            products = availableFilters.products,
            selectedProducts = selectedFilters.products,
            onItemClick = onAddFilterClick,
        )
        Divider()
        // The punching section appears only when availableFilters has at least one punching, and
        // it animates in and out. Its divider sits inside the animated block, so no extra divider
        // is left behind when the section is hidden.
        AnimatedVisibility(visible = availableFilters.punchings.isNotEmpty()) {
            Column {
                CardFiltersHeader(
                    Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    LocalTranslations.current.get("detailscreen.cards.punching"),
                )
                CardFiltersPunchingSelector(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
                    punchings = availableFilters.punchings,
                    selectedPunchings = selectedFilters.punchings,
                    onItemClick = onAddFilterClick,
                )

                Divider()
            }
        }

        // The weighted spacer takes up any leftover height, pushing the buttons to the bottom, and
        // it always keeps a gap of at least 24dp.
        Spacer(Modifier.weight(1f).heightIn(min = 24.dp))

        // This is true when any of the three selections is non-empty. For example, one selected
        // color with no products or punchings still enables clearing.
        val hasSelectedFilters =
            selectedFilters.colors.isNotEmpty() ||
                selectedFilters.products.isNotEmpty() ||
                selectedFilters.punchings.isNotEmpty()

        // The clear action is disabled when nothing is selected.
        TextButton(
            onClick = onClearFilters,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            enabled = hasSelectedFilters,
        ) {
        }

        // The apply button is given the current theme count and loading state to show.
        CardFiltersApplyButton(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 24.dp, end = 16.dp),
            loadingState = loadingState,
            filteredThemesCount = count,
            onClick = onApplyClick,
        )
    }
}
