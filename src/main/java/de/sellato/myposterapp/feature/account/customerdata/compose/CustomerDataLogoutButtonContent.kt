/*
 * Fills a logout button's row with a logout icon followed by its translated label.
 */
package de.sellato.myposterapp.feature.account.customerdata.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du

/**
 * Call order sets the layout: the icon is emitted first, so it sits at the row's start, before the
 * text.
 */
@Composable
fun RowScope.CustomerDataLogoutButtonContent() {
  Icon(
    imageVector = ImageVector.vectorResource(id = (R.drawable.ic_logout_black_24dp)),
    contentDescription = null,
    modifier = Modifier.padding(end = 0.5.du),
  )

  val translations = LocalTranslations.current

  // The label comes from the shared translations under the customer data logout key.
  Text(text = translations.get(key = "account.customerData.logout"))
}
