/*
 * Shows the email icon for the customer data entry as a purely decorative image.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable

@Composable
fun CustomerDataEmailIcon() {
  // A null content description makes accessibility services skip it.
  Icon(imageVector = Icons.Filled.Email, contentDescription = null)
}
