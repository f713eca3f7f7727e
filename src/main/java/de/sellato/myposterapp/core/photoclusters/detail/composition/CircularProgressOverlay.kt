/*
 * A full-screen loading overlay: a box tinted with the overlay_2_light color resource fills all
 * available space, and a medium progress indicator is centered on top of it.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorMedium

/**
 * The AnimatedVisibilityScope receiver lets this lambda be passed straight in as
 * AnimatedVisibility content, which supplies the enter and exit transitions.
 */
internal val CircularProgressOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.overlay_2_light))
    ) {
        SellatoCircularProgressIndicatorMedium(
            modifier = Modifier.align(
                Alignment.Center
            )
        )
    }
}
