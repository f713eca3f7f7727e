/*
 * Wires together, for one PhotowallFilterFragment, the objects its screen needs. The store is a
 * ViewModel scoped to that fragment. The element-count adapter and the state consumer are created
 * lazily. setup combines all of them with the photowall products taken from initial data. setup
 * and stateConsumer receive the same adapter instances, so both work on a single element-count
 * adapter and a single category selector adapter.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.fragment.app.viewModels
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.ui.view.adapter.NumberSelectorAdapter
import de.sellato.myposterapp.core.util.PriceFormatter

class PhotowallFilterModule @AssistedInject constructor(
  @Assisted fragment: PhotowallFilterFragment,
  priceFormatter: PriceFormatter,
  initialDataManager: InitialDataManager,
  categorySelectorAdapter: PhotowallCategorySelectorAdapter,
) {

  /**
   * The viewModels delegate resolves the store the first time it is accessed.
   */
  val store by fragment.viewModels<PhotowallFilterStore>()

  /**
   * Read once, when the module is constructed. setup later uses this stored reference to get its
   * photowalls.
   */
  private val initialData: InitialData = initialDataManager.initialData

  private val stateConsumer by lazy {
    PhotowallFilterStateConsumer(fragment, elementCountAdapter, categorySelectorAdapter, priceFormatter)
  }

  /**
   * The single instance is shared by stateConsumer and setup. Because it is lazy, it does not
   * matter that it is declared after stateConsumer.
   */
  private val elementCountAdapter by lazy {
    NumberSelectorAdapter()
  }

  val setup by lazy {
    PhotowallFilterFragmentSetup(
      fragment = fragment,
      store = store,
      stateConsumer = stateConsumer,
      elementCountAdapter = elementCountAdapter,
      categorySelectorAdapter = categorySelectorAdapter,
      photowalls = initialData.products.photowalls
    )
  }
}
