package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CustomerDataPassword(modifier: Modifier, onClick: () -> Unit) {
    CustomerDataRow(
        modifier = modifier,
        label = { Text(text = "Gespeichertes Passwort") },
        content = { Text(text = "************") },
        actionText = { Text(text = "ÄNDERN") },
        onClick = onClick,
    )
}
