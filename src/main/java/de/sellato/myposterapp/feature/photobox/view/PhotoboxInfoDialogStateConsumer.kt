/*
 * Passes photobox state to the design info dialog, opening it only when the state requests it and
 * the product has a design type; the dialog itself skips designs already shown.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.photobox.PhotoboxDesignInfoDialog
import de.sellato.myposterapp.feature.photobox.PhotoboxState

class PhotoboxInfoDialogStateConsumer(private val infoDialog: PhotoboxDesignInfoDialog): StateConsumer<PhotoboxState>() {
  
  override fun consume(state: PhotoboxState) {
    val designType = state.product.designType
    if (state.showInfoDialog && designType != null) {
      infoDialog.show(state.product.photobox, designType, state.designTypes)
    }
  }
}
