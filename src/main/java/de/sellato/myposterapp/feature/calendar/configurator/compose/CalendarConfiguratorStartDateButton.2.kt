package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

/**
 * A null content description marks the icon as decorative for accessibility services.
 */
private val editIcon = @Composable {
  Icon(Icons.Filled.Edit, contentDescription = null)
}
