/*
 * Renders one calendar page in the configurator. The shared canvas page item creates a
 * CalendarPageView, and the update lambda gives that view new data only when the product, page or
 * selected element differ from what it already holds. The data always uses configurator render
 * mode.
 */
package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorPageItem
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback

@Composable
fun CalendarPageItem(
  product: CalendarProduct,
  mountingType: String,
  page: CalendarConfigurationPage,
  pageName: @Composable RowScope.() -> Unit,
  selectedElementId: Long?,
  isInteractive: Boolean,
  isSelected: Boolean,
  modifier: Modifier,
  callback: CanvasPageCallback,
) {
  // Remembered with product, page, selection and mounting type as keys, so the update lambda is
  // rebuilt only when one of them changes.
  val reconfigure = remember(product, page, selectedElementId, mountingType) {
    { view: CalendarPageView ->
      val data = view.data
      // A view with no data yet always gets an update. Otherwise the update is skipped only if
      // product, page and selected element id all equal the stored values.
      val forceUpdate = !(data?.product == product && data.page == page && data.selectedElementId == selectedElementId)

      if (forceUpdate) {
        // Skipping identical data leaves the existing view data in place instead of replacing it
        // on every update call.
        view.data = CalendarPageView.Data(product, mountingType, page, selectedElementId, true, CalendarPageView.RenderMode.CONFIGURATOR)
      }
    }
  }

  // The page item is never elevated, and resetDisabled takes the value of isInteractive.
  CanvasConfiguratorPageItem(
    pageViewFactory = ::CalendarPageView,
    pageViewUpdate = reconfigure,
    pageName = pageName,
    page = page,
    selected = isSelected,
    resetDisabled = isInteractive,
    elevated = false,
    modifier = modifier,
    callback = callback,
  )
}
