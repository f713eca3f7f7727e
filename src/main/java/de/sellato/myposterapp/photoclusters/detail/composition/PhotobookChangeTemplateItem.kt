/*
 * Builds a lazy-list item holding the template change button.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

/**
 * The template info may be null and is passed on unchanged. The padding is 16 dp at start, end and
 * bottom, and none on top.
 */
fun photobookChangeTemplateItem(
    photobookTemplateInfo: PhotobookTemplateInfo?,
    onChangeTemplateButtonClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    PhotobookChangeTemplateButton(
        info = photobookTemplateInfo,
        onClick = onChangeTemplateButtonClick,
        modifier = Modifier.padding(start = 16.dp, bottom = 16.dp, end = 16.dp),
    )
}
