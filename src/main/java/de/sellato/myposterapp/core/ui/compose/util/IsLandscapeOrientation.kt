package de.sellato.myposterapp.core.ui.compose.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Only ORIENTATION_LANDSCAPE counts, so portrait and undefined orientation both return false.
 */
@Composable
fun isLandscapeOrientation() =
    LocalContext.current.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
