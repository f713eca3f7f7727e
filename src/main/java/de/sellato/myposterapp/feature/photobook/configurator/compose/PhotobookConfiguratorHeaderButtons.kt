/*
 * Lays out the photobook configurator's header as one row, with a template button showing the
 * template name at the start and an overview icon button at the end. Clicks go to the caller's
 * lambdas, which do nothing by default. Test tags on both buttons let UI tests find them.
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

/**
 * The caller's modifier goes only to the row; each button builds its own modifier from scratch.
 */
@Composable
internal fun PhotobookConfiguratorHeaderButtons(
  templateName: String,
  modifier: Modifier,
  onTemplateButtonClick: () -> Unit = {},
  onOverviewButtonClick: () -> Unit = {},
) {
  // SpaceBetween pushes the two buttons to opposite ends, and Top alignment lines up their tops
  // when their heights differ.
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Top
  ) {
    // With wrapContentWidth, the template button takes only the width its content needs.
    PhotobookConfiguratorTemplateButton(
      modifier =
        Modifier
          .wrapContentWidth()
          .testTag("TEST_TAG_PHOTOBOOK_CONFIGURATOR_TEMPLATE_BUTTON"),
      templateName = templateName,
      onClick = onTemplateButtonClick,
    )
    IconButton(
      onClick = onOverviewButtonClick,
      modifier = Modifier.testTag("TEST_TAG_PHOTOBOOK_CONFIGURATOR_OVERVIEW_BUTTON"),
    ) {
      // A placeholder square over the overview screen's headline.
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The square is filled with the ambient content color, so it follows whatever color the
        // surrounding content uses.
        Box(Modifier.size(24.dp).background(LocalContentColor.current))
        // The caption comes from the translation lookup under this key, not from Android string
        // resources.
        Text(LocalTranslations.current.get("configurator.pageSequence.headline"), style = MaterialTheme.typography.caption)
      }
    }
  }
}
