/*
 * Renders a side-by-side cover preview in which the first configuration page appears twice. Each
 * half is drawn by a wrapped PhotobookPageView in cover mode and captioned with a translated left
 * or right page name. Both halves share one display config derived from the configuration and
 * differ only in the page index they pass.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig

@Composable
fun PhotobookUpsellingCoverPreview(configuration: PhotobookConfiguration, modifier: Modifier) {
  // Keyed on configuration, so the display config is rebuilt only when a different configuration
  // arrives, not on every recomposition.
  val config = remember(configuration) { generatePhotobookDisplayConfig(configuration) }

  Row(
    modifier = modifier,
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp, Alignment.CenterHorizontally)) {
    // Expects at least one page, since pages[0] throws on an empty list; both columns render this
    // same page.
    configuration.pages[0].let { page ->
      val pageNumber = 0

      // Both columns use weight(1f), so the row width is split equally between them.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The left half passes pageItemsCount as its index while the right half passes 0, so the
        // view gets two positions for one page; with pageItemsCount 3, the indices are 3 and 0.
        PhotobookUpsellingCoverPreviewPage(
          page = page,
          pageIndex = config.pageItemsCount,
          displayConfig = config,
          modifier = Modifier.shadow(elevation = dimensionResource(R.dimen.section_elevation)))

        Text(
          text =
            LocalTranslations.current.leftPhotobookPageName(
              pageNumber, page.type, configuration.photobook.hasSinglePages),
          style = MaterialTheme.typography.caption)
      }

      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        PhotobookUpsellingCoverPreviewPage(
          page = page,
          pageIndex = pageNumber,
          displayConfig = config,
          modifier = Modifier.shadow(elevation = dimensionResource(R.dimen.section_elevation)))

        Text(
          text =
            LocalTranslations.current.rightPhotobookPageName(
              pageNumber, page.type, configuration.photobook.hasSinglePages),
          style = MaterialTheme.typography.caption)
      }
    }
  }
}

@Composable
fun PhotobookUpsellingCoverPreviewPage(
  page: PhotobookConfigurationPage,
  pageIndex: Int,
  displayConfig: PhotobookDisplayConfig,
  modifier: Modifier) {
  // factory builds the view once; update reruns on recomposition and calls setData with fresh
  // Data, so new page or displayConfig values reach the existing view.
  AndroidView(
    modifier = modifier,
    factory = { context -> PhotobookPageView(context) },
    update = { photobookPageView ->
      photobookPageView.setData(
        PhotobookPageView.Data(
          displayConfig,
          page,
          null,
          pageIndex,
          displayConfig.pageItemsCount + 1,
          false,
          PhotobookPageView.RenderMode.COVER))
    })
}
