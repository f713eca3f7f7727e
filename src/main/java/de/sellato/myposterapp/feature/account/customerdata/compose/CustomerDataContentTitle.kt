/*
 * Looks up the customer data title in the current translations by key and shows it through
 * CapitalizedText.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

@Composable
fun CustomerDataContentTitle() {
  // Reading the current value ties this composable to the translations provided higher up the
  // tree.
  val translations = LocalTranslations.current
  CapitalizedText(translations.get(key = "account.customerData.title"))
}
