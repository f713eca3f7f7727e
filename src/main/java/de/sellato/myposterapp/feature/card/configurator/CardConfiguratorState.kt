/*
 * Holds the card configurator's state as an immutable, parcelable value that fits the shared
 * canvas configurator contract. The contract's derived properties are answered from the stored
 * fields, and set returns a modified copy instead of changing this object. Because the class is
 * Parcelable, every constructor field has to be parcelable as well.
 */
package de.sellato.myposterapp.feature.card.configurator

import android.os.Parcelable

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorCoreState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.CardConfigurationPage
import de.sellato.myposterapp.card.model.CardData
import de.sellato.myposterapp.card.model.CardThemeDetails
import de.sellato.myposterapp.card.model.api.CardPriceResponsePayload
import de.sellato.myposterapp.core.model.domain.Accessory

import kotlinx.parcelize.Parcelize

/**
 * Only primary-constructor properties are written to the parcel, so the getters below are
 * recomputed from them after restore.
 */
@Parcelize
data class CardConfiguratorState(
  val data: CardData?,
  val theme: CardThemeDetails?,
  override val defaultRefinementType: RefinementType,
  override val configuration: CardConfiguration?,
  override val coreState: CanvasConfiguratorCoreState,
  val articleId: String?,
  val price: CardPriceResponsePayload?,
  val logoRemovalEnabled: Boolean,
  val isLogoSizeUpdated: Boolean,
  override val loadingState: CanvasConfiguratorState.LoadingState
) : CanvasConfiguratorState<CardConfiguratorState, CardConfiguration, CardConfigurationPage>, Parcelable {

  /**
   * The getter returns a new empty list, so the card state never offers accessory recommendations.
   */
  override val accessoryRecommendations: List<Accessory>
    get() = emptyList()

  override val self: CardConfiguratorState
    get() = this

  /**
   * Any non-null articleId, whatever its content, switches the state into edit mode.
   */
  override val isEditMode: Boolean
    get() = articleId != null

  /**
   * A null data or configuration yields false. Refinement needs all four checks to pass.
   */
  override val isRefinable: Boolean
    get() = data != null && !data.isRefinementDisabled && configuration != null && configuration.isRefinable

  // Null arguments keep the current values.
  override fun set(
    coreState: CanvasConfiguratorCoreState?,
    configuration: CardConfiguration?,
    loadingState: CanvasConfiguratorState.LoadingState?
  ): CardConfiguratorState = copy(
    configuration = configuration ?: this.configuration,
    coreState = coreState ?: this.coreState,
    loadingState = loadingState ?: this.loadingState
  )
}
