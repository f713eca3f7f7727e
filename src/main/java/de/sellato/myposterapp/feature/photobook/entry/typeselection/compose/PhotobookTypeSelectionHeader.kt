/*
 * Supplies the default header content shown while no photobook type is selected: a wide banner
 * image and a translated headline with body text. The image and the text are separate composables,
 * so the crossfade items in this package place each in its own grid cell and swap each one out
 * independently once a type is chosen.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter

@Composable
fun PhotobookTypeSelectionInitialHeaderImage() {
    // The same placeholder painter is used while loading and on error, so a failed load looks the
    // same as one still in progress. The aspect ratio of 1.8 makes the height the width divided by
    // 1.8, so a 360dp wide image is 200dp tall.
    AsyncImage(
        model =
            ImageRequest.Builder(LocalContext.current)
                .data(LocalImagePaths.current.productDetail(path = "sources/tiles/photobook-type.jpg"))
                .crossfade(enable = true)
                .build(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().aspectRatio(1.8f),
        placeholder = imagePlaceholderPainter,
        error = imagePlaceholderPainter,
    )
}

@Composable
fun PhotobookTypeSelectionInitialHeaderText(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both strings come from the translation table at composition time, so a missing key shows
        // whatever that table returns for it.
        CapitalizedText(
            text = LocalTranslations.current.get(key = "material.information.headline"),
            style = MaterialTheme.typography.h5,
        )
        Text(
            text = LocalTranslations.current.get(key = "material.information.body"),
            style = MaterialTheme.typography.body1,
            modifier = Modifier.fillMaxWidth().padding(top = 0.5.du),
        )
    }
}
