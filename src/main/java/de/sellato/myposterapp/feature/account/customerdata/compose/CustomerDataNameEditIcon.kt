/*
 * Shows the decorative edit pencil for the customer name entry.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun CustomerDataNameEditIcon() {
  Icon(
    imageVector = Icons.Filled.Edit,
    contentDescription = null,
    modifier = Modifier.testTag("TEST_TAG_ACCOUNT_CUSTOMER_NAME_BUTTON"),
  )
}
