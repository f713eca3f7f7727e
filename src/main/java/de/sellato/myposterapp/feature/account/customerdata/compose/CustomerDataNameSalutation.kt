/*
 * Shows the salutation label for the name section, using the translation key shared under
 * "common".
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun CustomerDataNameSalutation() {
  val translations = LocalTranslations.current

  // Because the key is shared, changing its translation also changes every other place that uses
  // it.
  Text(text = translations.get(key = "common.salutation"))
}
