/*
 * Builds the accessories detail screen's parts from one fragment, store, order manager,
 * translations and adapter. The setup receives the event handler and state consumer, and each part
 * is created lazily on first access. The fragment's navigation args are therefore read only when
 * the setup is first requested.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.Translations

class AccessoriesDetailModule(
  fragment: AccessoriesDetailFragment,
  accessoriesDetailStore: AccessoriesDetailStore,
  orderManager: OrderManager,
  translations: Translations,
  val accessoriesDetailAdapter: AccessoriesDetailAdapter
) {
  /**
   * navArgs reads the fragment's arguments on first access, so this must not be touched before the
   * fragment has its arguments.
   */
  private val args by fragment.navArgs<AccessoriesDetailFragmentArgs>()

  val accessoriesDetailSetup by lazy {
    AccessoriesDetailSetup(
      fragment = fragment,
      args = args,
      eventHandler = accessoriesDetailEventHandler,
      store = accessoriesDetailStore,
      stateConsumer = accessoriesDetailStateConsumer,
      accessoriesDetailAdapter = accessoriesDetailAdapter,
      translations = translations
    )
  }

  /**
   * Public as well as passed to the setup, and lazy caches it, so both get the same instance.
   */
  val accessoriesDetailEventHandler by lazy {
    AccessoriesDetailEventHandler(
      fragment = fragment,
      store = accessoriesDetailStore,
      orderManager = orderManager
    )
  }

  private val accessoriesDetailStateConsumer by lazy {
    AccessoriesDetailStateConsumer(
      fragment = fragment,
      adapter = accessoriesDetailAdapter,
      translations = translations
    )
  }
}
