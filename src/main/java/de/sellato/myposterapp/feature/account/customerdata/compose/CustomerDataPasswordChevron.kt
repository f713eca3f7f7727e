/*
 * Shows a decorative trailing chevron for the customer password entry.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun CustomerDataPasswordChevron() {
  Icon(
    imageVector = Icons.Filled.ChevronRight,
    contentDescription = null,
    modifier = Modifier.testTag("TEST_TAG_ACCOUNT_CUSTOMER_PASSWORD_BUTTON"),
  )
}
