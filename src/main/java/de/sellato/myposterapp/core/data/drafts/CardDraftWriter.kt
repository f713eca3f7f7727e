/*
 * Saves a card configuration under the fixed CARD_DRAFT key, passing persist both the object and
 * its JSON encoder.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.data.ObjectStorage

fun ObjectStorage.persistCardDraft(configuration: CardConfiguration) {
  val key = "CARD_DRAFT"
  persist(
      key,
      configuration,
      CardConfigurationEncoder(configuration),
  )
}
