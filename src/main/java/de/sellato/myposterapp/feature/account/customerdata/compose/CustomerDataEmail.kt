/*
 * Shows the customer's email as a row with an email icon and chevron, built from the shared
 * CustomerDataRow layout.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CustomerDataEmail(modifier: Modifier, email: String, onClick: () -> Unit) {
    CustomerDataRow(
        modifier = modifier,
        icon = { CustomerDataEmailIcon() },
        text = { Text(text = email) },
        buttonIcon = { CustomerDataEmailChevron() },
        onButtonClick = onClick,
    )
}
