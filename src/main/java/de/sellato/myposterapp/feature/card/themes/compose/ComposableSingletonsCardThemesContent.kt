/*
 * Holds one shared composable lambda that shows the filled Tune icon, with no content description.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCardThemesContent {
  val filterButtonIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Tune, contentDescription = null)
  }
}
