/*
 * Shows or hides a full-size loading overlay on a ViewGroup by adding or removing a ComposeView
 * that has a fixed id.
 */
package de.sellato.myposterapp.core.ui.compose

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.core.view.children
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge
import de.sellato.myposterapp.core.ui.compose.components.SellatoTheme

fun ViewGroup.toggleOverlayProgressBar(show: Boolean) {
    // The overlay is found by its id among direct children only, so calling this several times
    // stays consistent.
    val currentProgressBar =
        children.find { view -> view.id == R.id.overlayProgressBar }

    // Showing when an overlay is already present does nothing, so no duplicate overlay is stacked.
    if (show && currentProgressBar == null) {
        val composeView = ComposeView(context)
        composeView.id = R.id.overlayProgressBar
        composeView.setContent {
            SellatoTheme(false) {
                val interactionSource = remember { MutableInteractionSource() }
                // The Box fills the parent, covers it with the overlay color and centers a large
                // progress indicator.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.overlay), RectangleShape)
                        // Swallows touches so the views below the overlay can't be used
                        .clickable(interactionSource = interactionSource, indication = null, onClick = {}),
                    contentAlignment = Alignment.Center
                ) {
                    SellatoCircularProgressIndicatorLarge()
                }
            }
        }

        // The overlay is added as the last child, so in a container that stacks its children it
        // draws above them.
        addView(composeView)
    } else if (!show && currentProgressBar != null) {
        // Hiding when no overlay exists does nothing.
        removeView(currentProgressBar)
    }
}
