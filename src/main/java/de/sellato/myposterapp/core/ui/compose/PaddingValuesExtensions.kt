/*
 * Adds a plus operator to PaddingValues that grows only the bottom padding. Start and end are
 * resolved for the current layout direction.
 */
package de.sellato.myposterapp.core.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Must be called in composition because it reads LocalLayoutDirection. Example:
 * PaddingValues(16.dp) + 8.dp gives 16, 16, 16 and 24 dp bottom.
 */
@Composable
@Stable
operator fun PaddingValues.plus(dp: Dp) = PaddingValues(
    calculateStartPadding(LocalLayoutDirection.current) + 0.dp,
    calculateTopPadding() + 0.dp,
    calculateEndPadding(LocalLayoutDirection.current) + 0.dp,
    calculateBottomPadding() + dp
)
