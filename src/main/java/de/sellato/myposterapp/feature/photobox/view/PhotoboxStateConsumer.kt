/*
 * Composite consumer that sends each `PhotoboxState` on to seven screen-part consumers: toolbar,
 * settings, list adapter, info dialog, snackbar, add-to-cart button and edit-text mode.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.photobox.PhotoboxState

class PhotoboxStateConsumer(
    private val toolbarConsumer: PhotoboxToolbarStateConsumer,
    private val settingsConsumer: PhotoboxSettingsStateConsumer,
    private val adapterConsumer: PhotoboxAdapterStateConsumer,
    private val infoDialogConsumer: PhotoboxInfoDialogStateConsumer,
    private val snackbarConsumer: PhotoboxSnackbarStateConsumer,
    private val addToCartButtonConsumer: PhotoboxAddToCartButtonStateConsumer,
    private val editTextModeConsumer: PhotoboxEditTextModeStateConsumer): StateConsumer<PhotoboxState>() {
  /**
   * The getter builds a new list on each access; its order differs from `consume`, where the
   * snackbar comes before the info dialog.
   */
  override val subStateConsumers: List<StateConsumer<PhotoboxState>>
    get() = listOf(toolbarConsumer, settingsConsumer, adapterConsumer, infoDialogConsumer, snackbarConsumer, addToCartButtonConsumer, editTextModeConsumer)
  
  /**
   * Each sub-consumer receives the same state in this fixed order, through `onNext` rather than
   * `consume`.
   */
  override fun consume(state: PhotoboxState) {
    toolbarConsumer.onNext(state)
    settingsConsumer.onNext(state)
    adapterConsumer.onNext(state)
    snackbarConsumer.onNext(state)
    infoDialogConsumer.onNext(state)
    addToCartButtonConsumer.onNext(state)
    editTextModeConsumer.onNext(state)
  }
}
