/*
 * Implements a no-argument function type that, on each call, looks up the information bar for the
 * tile's id in the initial data. It wraps that bar in a new InformationBarController together with
 * the fragment's translations, the app state and the feature handler.
 */
package de.sellato.myposterapp.feature.productinfo.category

import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.util.InformationBarController

// Creates the information bar controller for the parent start screen product.
class ProductCategoryModuleInformationBarLambda(
  private val fragment: NavigationFragment,
  private val handler: AppFeatureHandler,
  private val manager: InitialDataManager,
  private val state: AppState,
  private val tile: ProductTile
) : () -> InformationBarController {
  override operator fun invoke(): InformationBarController {
    val translations = fragment.translations
    val productId = tile.id
    // Nothing is cached: getInitialData is read again on every invocation, so each call reflects
    // the current initial data.
    val informationBar = manager.getInitialData().getInformationBar(productId)
    return InformationBarController(fragment, informationBar, translations, state, handler)
  }
}
