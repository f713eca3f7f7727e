/*
 * Shows a password row with its own icon and chevron, reusing CustomerDataRow like the email row.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CustomerDataPassword(modifier: Modifier, onClick: () -> Unit) {
    CustomerDataRow(
        modifier = modifier,
        icon = { CustomerDataPasswordIcon() },
        text = { Text(text = "************") },
        buttonIcon = { CustomerDataPasswordChevron() },
        onButtonClick = onClick,
    )
}
