/*
 * Embeds the view-based RefinementView in Compose, filled to and clipped by the caller's box. When
 * isDisplayed rejects the type, the box stays empty but still takes up its modifier's size.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.viewinterop.AndroidView

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.ui.view.canvas.RefinementView

@Composable
fun Refinement(
    modifier: Modifier = Modifier,
    refinementType: RefinementType,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        if (isDisplayed(refinementType)) {
            // The factory sets drawFullArea once, when the view is created. The update lambda is
            // remembered per refinementType, so it stays the same instance until the type changes,
            // and it then pushes the new type into the existing view.
            AndroidView(
                factory = { context -> RefinementView(context).apply { drawFullArea = true } },
                modifier = Modifier.fillMaxSize().clipToBounds(),
                update = remember(refinementType) { { view: RefinementView -> view.refinementType = refinementType } },
            )
        }
    }
}
