package de.sellato.myposterapp.core.feature.cardgraduations

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable

// Delete icon shown in a card graduation item
internal val cardGraduationsBottomSheetItemDeleteIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
}
