/*
 * Gives the label for the account-deletion dialog button, taken from the current translations.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun RowScope.CustomerDataDeleteDialogButtonContent() {
  val translations = LocalTranslations.current
  Text(translations.get(key = "account.accountDeletion.dialogButton"))
}
