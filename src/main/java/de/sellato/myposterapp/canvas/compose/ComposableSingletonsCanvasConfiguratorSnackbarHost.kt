/*
 * Holds one shared composable lambda that draws each snackbar's data with the default Material
 * Snackbar.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

object ComposableSingletonsCanvasConfiguratorSnackbarHost {
    val snackbar: @Composable (SnackbarData) -> Unit = { Snackbar(it) }
}
