package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable

import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
internal fun SelectionBottomSheetDoneIcon() {
    // The tint is fixed to SellatoColors.Green instead of the LocalContentColor default; null
    // description marks it decorative.
    Icon(
        imageVector = Icons.Filled.Done,
        contentDescription = null,
        tint = SellatoColors.Green,
    )
}
