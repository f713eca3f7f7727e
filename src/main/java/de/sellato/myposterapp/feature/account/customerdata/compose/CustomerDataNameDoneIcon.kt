/*
 * Shows a done check mark for the customer name entry, tinted with the app's green theme color.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
fun CustomerDataNameDoneIcon() {
  // The icon has no description, so screen readers treat it as decoration only.
  Icon(imageVector = Icons.Filled.Done, contentDescription = null, tint = SellatoColors.Green)
}
