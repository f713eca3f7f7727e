/*
 * Builds the calendar configurator's top app bar by passing a fixed translated title, a subtitle
 * built from the configurator state, and the navigation and save callbacks to the shared canvas
 * configurator bar. The save button and clear icon follow state flags, and scrolling turns on
 * elevation.
 */
package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.sellato.myposterapp.canvas.compose.topbar.CanvasConfiguratorTopAppBar
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorState

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

/**
 * Kept at file level so every call passes the same lambda, which reads the calendar designer type
 * label from the current translations.
 */
private val title = @Composable {
  CapitalizedText(LocalTranslations.current["designer.type.calendar"])
}

/**
 * The subtitle with size, amount and price shows once a configuration and its price are loaded.
 */
@Composable
fun CalendarConfiguratorTopAppBar(
  state: CalendarConfiguratorState,
  screenColor: Color,
  isScrolled: Boolean,
  onNavigationButtonClick: () -> Unit,
  onSaveButtonClick: () -> Unit,
) {
  // The visible content follows state: shouldShowSaveToAccountButton controls the save button,
  // edit mode sets clearIcon, and isScrolled sets elevation.
  CanvasConfiguratorTopAppBar(
    title = title,
    subtitle = { CalendarConfiguratorTopAppBarContent(state)() },
    showSaveButton = state.shouldShowSaveToAccountButton,
    clearIcon = state.isEditMode,
    backgroundColor = screenColor,
    elevated = isScrolled,
    onNavigationClick = onNavigationButtonClick,
    onSaveButtonClick = onSaveButtonClick,
  )
}
