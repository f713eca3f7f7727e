package de.sellato.myposterapp.feature.calendar.configurator.compose

import androidx.compose.runtime.Composable

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText

/**
 * The title is read from the current translations each time this composes.
 */
private val title = @Composable {
  CapitalizedText(LocalTranslations.current["designer.type.calendar"])
}
