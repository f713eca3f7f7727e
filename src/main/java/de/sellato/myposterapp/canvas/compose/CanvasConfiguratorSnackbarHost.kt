/*
 * Shows a save-to-account progress snackbar and lifts the snackbar host above the bottom bar. A
 * positive progress value launches an indefinite snackbar with the translated percentage text. A
 * value of zero or less dismisses whatever snackbar is current. The host's vertical offset
 * animates to the bottom bar's height, which depends on whether a tab is selected.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorBottomBarStateImpl
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.toPx

@Composable
fun CanvasConfiguratorSnackbarHost(
    snackbarHostState: SnackbarHostState,
    saveToAccountProgress: Int,
    productType: String,
    bottomBarState: CanvasConfiguratorBottomBarStateImpl,
) {
    // Zero or negative progress counts as no save running; the else branch then dismisses the
    // current snackbar on each recomposition, even one not shown here.
    if (saveToAccountProgress > 0) {
        val translations = LocalTranslations.current

        // Restarts whenever the percentage changes, replacing the previous snackbar with a
        // fresh one. Indefinite duration keeps it up until the branch below dismisses it.
        LaunchedEffect(saveToAccountProgress, productType) {
            // The key is built from productType, and "[PERCENT]" is replaced with the number, so
            // progress 42 puts "42" in that spot.
            snackbarHostState.showSnackbar(
                translations["configurator.$productType.saveTextProcessing"].replace(
                    "[PERCENT]",
                    saveToAccountProgress.toString()
                ), duration = SnackbarDuration.Indefinite
            )
        }
    } else {
        snackbarHostState.currentSnackbarData?.dismiss()
    }

    // Animating between the two heights lets the snackbar glide when a tab panel opens or closes
    // instead of jumping.
    val bottomOffset by animateFloatAsState(
        targetValue =
        if (bottomBarState.tabbarState.selectedTab != null) {
            CanvasConfiguratorCalculateBottomBarHeight(
                true,
            ).toPx()
        } else {
            CanvasConfiguratorCalculateBottomBarHeight(
                false,
            ).toPx()
        },
        label = "SnackBarBottomPadding"
    )

    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.graphicsLayer {
            // A negative translation moves the host up by the bar height in pixels, and
            // graphicsLayer shifts drawing without changing layout.
            translationY = -bottomOffset
        }) { data ->
        Snackbar(
            snackbarData = data,
        )
    }
}
