/*
 * Renders one photobook page inside the configurator by giving CanvasConfiguratorPageItem a
 * PhotobookPageView factory, an update lambda and a caption row. The update lambda pushes
 * displayConfig, page, selectedElementId and pagePosition into the view as editable CONFIGURATOR
 * data. The caption shows translated left and right page names side by side. Selection, lock
 * state, modifier and callback pass straight through to the page item.
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text

import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorPageItem
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig

@Composable
fun PhotobookPageItem(
  displayConfig: PhotobookDisplayConfig,
  page: PhotobookConfigurationPage,
  selectedElementId: Long?,
  pagePosition: Int,
  isSelected: Boolean,
  isLocked: Boolean,
  modifier: Modifier,
  callback: CanvasPageCallback
) {
  // remember is keyed on the four inputs, so the same lambda instance is kept across
  // recompositions until one of them changes. A new lambda appears only when there is new data to
  // compare against the view.
  val onUpdate: (PhotobookPageView) -> Unit = remember(displayConfig, page, selectedElementId, pagePosition) {
    {
      val data = it.getData()
      // Data is replaced only when displayConfig, page, selectedElementId or pagePosition differ from
      // what the view holds, so equal updates leave the view untouched. A view with null data always fails
      // this check and gets its first Data here.
      if (
        data?.displayConfig != displayConfig ||
        data?.page != page ||
        data?.selectedElementId != selectedElementId ||
        data?.pagePosition != pagePosition
      ) {
        // pageCount comes from displayConfig.pageItemsCount, the bound for pagePosition.
        it.setData(PhotobookPageView.Data(
          displayConfig = displayConfig,
          page = page,
          selectedElementId = selectedElementId,
          pagePosition = pagePosition,
          pageCount = displayConfig.pageItemsCount,
          isEditable = true,
          renderMode = PhotobookPageView.RenderMode.CONFIGURATOR
        ))
      }
    }
  }

  // isLocked reaches the page item only as resetDisabled, and elevated is fixed to false for every
  // photobook page.
  CanvasConfiguratorPageItem(
    pageViewFactory = ::PhotobookPageView,
    pageViewUpdate = onUpdate,
    pageName = {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceEvenly
      ) {
        // Equal weights of 1.0f give the left and right names half the row width each. Both names
        // come from the same pagePosition, page.type and hasSinglePages.
        Text(
          text = LocalTranslations.current.leftPhotobookPageName(pagePosition, page.type, displayConfig.hasSinglePages),
          textAlign = TextAlign.Center,
          modifier = Modifier.weight(1.0f, fill = true)
        )
        Text(
          text = LocalTranslations.current.rightPhotobookPageName(pagePosition, page.type, displayConfig.hasSinglePages),
          textAlign = TextAlign.Center,
          modifier = Modifier.weight(1.0f, fill = true)
        )
      }
    },
    page = page,
    selected = isSelected,
    resetDisabled = isLocked,
    elevated = false,
    modifier = modifier,
    callback = callback
  )
}
