/*
 * Builds the accessories screen's router, event handler and state consumer lazily, each on first
 * access, and gives the event handler the same router instance. The event handler and the state
 * consumer both read fragment.args.data, while tracking and translations come from the fragment.
 */
package de.sellato.myposterapp.feature.accessories

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class AccessoriesModule(
  fragment: AccessoriesFragment, store: AccessoriesStore, orderManager: OrderManager, imagePaths: ImagePaths, initialDataManager: InitialDataManager, val accessoriesAdapter: AccessoriesAdapter
) {
  val accessoriesRouter by lazy { AccessoriesRouter(fragment) }

  val accessoriesEventHandler by lazy { AccessoriesEventHandler(fragment.args.data, store,
      accessoriesRouter, orderManager, initialDataManager, fragment.tracking, fragment.translations, imagePaths) }

  val accessoriesStateConsumer by lazy { AccessoriesStateConsumer(fragment, fragment.args.data,
      accessoriesAdapter, fragment.translations) }
}
