/*
 * Provides fixed button colors built from Long values and ignores the enabled flag, so disabled
 * buttons keep the same colors.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

internal class CustomButtonColors(
    private val backgroundColor: Long,
    private val contentColor: Long
) : ButtonColors {
    @Composable
    override fun backgroundColor(enabled: Boolean) = rememberUpdatedState(Color(backgroundColor.toULong()))

    @Composable
    override fun contentColor(enabled: Boolean) = rememberUpdatedState(Color(contentColor.toULong()))
}
