package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

import de.sellato.myposterapp.core.ui.compose.toDp

// Leaves one column width plus the bottom system bar inset below the list content.
fun bottomInsetSpacerItem(
    columnWidth: Int,
): @Composable LazyItemScope.() -> Unit = {
    val density = LocalDensity.current
    val systemBarInsets = WindowInsets.systemBars.getBottom(density)
    Spacer(
        modifier = Modifier.size(
            (columnWidth + systemBarInsets).toDp()
        )
    )
}
