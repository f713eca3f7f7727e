/*
 * Shows a yellow call-to-action block with a centred, translated headline and body text above a
 * tertiary button that reports clicks to the caller. The Surface supplies the background and
 * content colour, and the texts read that colour back through LocalContentColor.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoTertiaryButton
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
internal fun PhotoClustersOverviewCreateClusterManuallyItem(
  modifier: Modifier = Modifier,
  onCreateClusterManuallyButtonClick: () -> Unit = {},
) {
  // contentColor is published to children as LocalContentColor, so both Text calls below render
  // white without naming the colour themselves.
  Surface(
    color = SellatoColors.Yellow,
    contentColor = SellatoColors.White,
  ) {
    // The caller's modifier is attached inside the Surface, so anything it adds lands within the
    // yellow background. Full width and 24dp padding are chained after it.
    Column(
      modifier =
        modifier
          .fillMaxWidth()
          .padding(24.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = LocalTranslations.current.get("geoTagPhotobook.results.newBookHeadline"),
        color = LocalContentColor.current,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h2,
      )
      // The Column has no spacing of its own, so the 8dp top padding is the only gap between
      // headline and body.
      Text(
        text = LocalTranslations.current.get("geoTagPhotobook.results.newBookText"),
        modifier =
          Modifier
            .padding(top = 8.dp),
        color = LocalContentColor.current,
        textAlign = TextAlign.Center,
      )
      // The click lambda is passed straight through; with the default parameter a click does
      // nothing.
      SellatoTertiaryButton(
        modifier =
          Modifier
            .padding(top = 16.dp),
        onClick = onCreateClusterManuallyButtonClick,
      ) {}
    }
  }
}
