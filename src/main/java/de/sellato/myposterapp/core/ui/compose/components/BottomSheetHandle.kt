/*
 * Draws a small pill-shaped drag handle for bottom sheets, tinted with the theme's gray2 tone.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.gray2

/**
 * The drag handle at the top of a bottom sheet.
 */
@Composable
fun BottomSheetHandle(modifier: Modifier = Modifier) {
    // CircleShape fully rounds both ends of the 4 dp bar, and the caller's modifier is applied
    // before the fixed 32 by 4 dp size.
    Box(
        modifier
            .size(width = 32.dp, height = 4.dp)
            .background(MaterialTheme.colors.gray2, CircleShape)
    )
}
