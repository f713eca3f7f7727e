/*
 * Reducers that fold a loaded calendar configuration into CalendarConfiguratorState.
 * configurationLoadedReducer first normalizes the configuration's fonts and refinement type. It
 * then updates the core state through the shared canvas reducer and marks the state Loaded.
 * Finally it hands the result to selectPage with the first page.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.canvasConfigurationLoadedReducer
import de.sellato.myposterapp.canvas.configurator.canvasPageSelectedReducer
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.util.canvas.fixMissingFonts

internal fun configurationLoadedReducer(
  state: CalendarConfiguratorState,
  action: CalendarConfiguratorStore.Action.ConfigurationLoaded
) =
  with(action.result) {
    // For example, when refinement is unavailable the result is OHNE even if the configuration has
    // another type. When refinement is available but none is set, it is also OHNE.
    val refinementType =
        if (data.isRefinementAvailable) configuration.refinementType ?: RefinementType.OHNE
        else RefinementType.OHNE
    val fixedConfiguration =
        configuration.fixMissingFonts(data).setRefinementType(refinementType, false).self
    // The copied state already holds fixedConfiguration, so selectPage never takes its null early
    // return here. pages.first() throws if the configuration has no pages.
    selectPage(
      state.copy(
        data = data,
        configuration = fixedConfiguration,
        coreState =
            canvasConfigurationLoadedReducer(
              state.coreState,
              data.cliparts,
              data.backgrounds,
              saveToAccountTimestamp
            ),
        loadingState = CanvasConfiguratorState.LoadingState.Loaded
      ),
      fixedConfiguration.pages.first(),
      data
    )
  }

internal fun selectPage(
  state: CalendarConfiguratorState,
  page: CalendarConfigurationPage,
  data: CalendarData
): CalendarConfiguratorState {
  // Without a configuration there are no page assets to merge, so the state is returned unchanged.
  val configuration = state.configuration ?: return state
  return state.copy(
    coreState =
        canvasPageSelectedReducer(
          state.coreState,
          page.id,
          page.canvas,
          data.layouts,
          configuration.assets.cliparts,
          data.cliparts,
          configuration.assets.backgrounds,
          data.backgrounds,
          data.colors
        )
  )
}
