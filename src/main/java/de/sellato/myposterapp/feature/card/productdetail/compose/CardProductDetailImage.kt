/*
 * Shows a card's preview as stacked layers in one Box, where later children draw above earlier
 * ones: the refinement layer, then the themed preview, then the default preview, then an optional
 * badge. The themed preview is requested only once themes have loaded. Its success listener sets a
 * remembered flag, and that flag removes the default preview covering it. Until then, or if the
 * themed image never loads, the default preview stays on top.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.components.Refinement
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainterDark

@Composable
internal fun CardProductDetailImage(
    modifier: Modifier,
    previewPath: String,
    defaultPreviewImageName: String,
    refinementType: RefinementType,
    showRefinementBadge: Boolean,
    punchingType: PunchingType,
    themesLoadingState: LoadingState
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // One shared fill-size modifier makes every layer cover the same area, so the layers
        // overlap exactly.
        val imageModifier = Modifier.fillMaxSize()

        // Drawn first, so it sits beneath both preview images.
        Refinement(
            modifier = imageModifier,
            refinementType = refinementType
        )

        // remember is keyed on previewPath, so the flag resets whenever a different preview is
        // requested.
        var isPreviewImageLoaded by remember(previewPath) { mutableStateOf(false) }

        // While themes are in any other state, no themed request is made, the flag stays false,
        // and only the default preview is shown.
        if (themesLoadingState == LoadingState.LOADED) {
            // Both the placeholder and the error use the dark placeholder painter. A failed load
            // never calls onSuccess, so the default preview remains drawn over this one.
            AsyncImage(
                model = ImageRequest.Builder(
                    LocalContext.current
                )
                    .data(
                        LocalImagePaths.current.cardPreviewImage(
                            id = previewPath,
                            cropMode = refinementType,
                            punchingType = punchingType
                        )
                    )
                    .listener(
                        onSuccess = { _, _ ->
                            isPreviewImageLoaded = true
                        }
                    ).build(),
                contentDescription = null,
                modifier = imageModifier,
                placeholder = imagePlaceholderPainterDark,
                error = imagePlaceholderPainterDark
            )
        }
        // The default preview stays visible until the themed preview has loaded.
        if (!isPreviewImageLoaded) {
            // Declared after the themed image so it covers it while both are present. The path is
            // built from the same previewPath and refinementType, plus the default image name.
            AsyncImage(
                model = ImageRequest
                    .Builder(LocalContext.current)
                    .data(
                        LocalImagePaths.current.cardPreviewDefaultImage(
                            previewPath,
                            defaultPreviewImageName,
                            refinementType
                        )
                    )
                    .crossfade(true)
                    .build(),
                modifier = imageModifier,
                contentDescription = null,
                placeholder = imagePlaceholderPainterDark,
                error = imagePlaceholderPainterDark
            )
        }

        // Drawn last, above both previews, and aligned to the bottom-end corner with padding
        // instead of filling the box.
        if (showRefinementBadge) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.refinement_badge),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }
}
