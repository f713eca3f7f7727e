package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.ui.unit.dp

/**
 * Size of the track line drawn by the text editor.
 */
val TRACK_WIDTH = 24.dp
val TRACK_STROKE_WIDTH = 2.dp
