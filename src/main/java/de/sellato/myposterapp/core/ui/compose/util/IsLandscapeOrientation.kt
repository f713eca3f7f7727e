/*
 * Reads orientation from the current Configuration, so a calling composable recomposes when
 * orientation changes.
 */
package de.sellato.myposterapp.core.ui.compose.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun isLandscapeOrientation() =
    LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
