/*
 * Lays out the inside of the change-template button: a primary-tinted edit icon sits beside two
 * stacked texts, a translated heading above the current template's name. The Row adds 8dp padding
 * and 8dp gaps and centres the icon against the text column, while colors and text styles come
 * from the Material theme.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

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
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
internal fun PhotobookChangeTemplateButtonContent(photobookTemplateInfo: PhotobookTemplateInfo?) {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative because contentDescription is null, so accessibility services
        // rely on the two texts.
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading is looked up by key in the translations supplied through the
            // LocalTranslations composition local.
            Text(
                text = LocalTranslations.current.get("configurator.design.yourDesign"),
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.primary
            )
            // When the template info is null, the caption shows an empty string instead of
            // failing.
            Text(text = photobookTemplateInfo?.name ?: "", style = MaterialTheme.typography.caption)
        }
    }
}
