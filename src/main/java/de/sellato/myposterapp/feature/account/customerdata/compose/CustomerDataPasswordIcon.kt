/*
 * Shows a lock icon for the password entry.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable

@Composable
fun CustomerDataPasswordIcon() {
  // With a null description, accessibility services skip it.
  Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
}
