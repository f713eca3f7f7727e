/*
 * Holds fixed composable content blocks for the photo cluster detail screen: a translated title,
 * two translated button labels and a full-size loading overlay with a centred progress indicator.
 * Each block is created once with the object and shared by every caller. None captures outside
 * state, and the texts read LocalTranslations.current when composed, so they follow whatever
 * translations the surrounding composition provides.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorMedium

/**
 * Because the object is initialised only once, every reference to these fields returns the same
 * lambda instance.
 */
object `ComposableSingletons$PhotoClusterDetailContentKt` {

    @JvmField
    val lambda_1: @Composable () -> Unit = {
        CapitalizedText(LocalTranslations.current.get("geoTagPhotobook.imageSelect.title"))
    }

    // Content of the TextButton
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(LocalTranslations.current.get("common.forward"))
    }

    // Content of the SellatoSecondaryButton
    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(LocalTranslations.current.get("sharedAlbum.album.addImages"))
    }

    // Loading overlay shown inside AnimatedVisibility
    @JvmField
    val lambda_4: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(R.color.overlay_2_light), shape = RectangleShape),
            content = {
                SellatoCircularProgressIndicatorMedium(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        )
    }
}
