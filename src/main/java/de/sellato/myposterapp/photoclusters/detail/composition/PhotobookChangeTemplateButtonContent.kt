/*
 * Draws the inner content of a button for changing a photobook template: an edit icon beside two
 * stacked lines of text. The first line is a translated heading and the second is the current
 * template's name. The optional template info given at construction is its only input, and the
 * class has no click handling of its own.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

internal class PhotobookChangeTemplateButtonContent(
  private val photobookTemplateInfo: PhotobookTemplateInfo?
) {

  @Composable
  operator fun invoke() {
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
      modifier =
        Modifier.padding(
          8.dp
        )
    ) {
      // Tinting the icon primary, like the heading below, makes the icon and first line share one
      // accent color, while the caption keeps the default content color.
      Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = null,
        tint = MaterialTheme.colors.primary
      )
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // The heading is looked up by key from the LocalTranslations composition local, so it
        // follows whichever translations are provided at this point in the tree.
        Text(
          text = LocalTranslations.current.get("configurator.design.yourDesign"),
          color = MaterialTheme.colors.primary,
          style = MaterialTheme.typography.button
        )
        // With null template info, the elvis operator gives an empty caption instead of a null
        // text.
        Text(
          text = photobookTemplateInfo?.name ?: "",
          style = MaterialTheme.typography.caption
        )
      }
    }
  }
}
