/*
 * Wires the shared album detail screen together. It reads the navigation args and gets the store
 * from the fragment's view models. It then builds the state consumer, router and setup, and the
 * setup receives the args, store, consumer, router, load and delete-image middlewares and the
 * adapter.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

class SharedAlbumsDetailModule(
  fragment: SharedAlbumsDetailFragment,
  private val sharedAlbumsDetailAdapter: SharedAlbumsDetailAdapter,
  val loadMiddleware: SharedAlbumsDetailLoadMiddleware,
  val changeNameMiddleware: SharedAlbumsDetailChangeNameMiddleware,
  val deleteMiddleware: SharedAlbumsDetailDeleteMiddleware,
  private val deleteImageMiddleware: SharedAlbumsDetailDeleteImageMiddleware
) {
  val args: SharedAlbumsDetailFragmentArgs by fragment.navArgs()
  val store: SharedAlbumsDetailStore by fragment.viewModels()
  /**
   * Lazy, so the consumer and router are only built when setup first reads them.
   */
  private val stateConsumer by lazy {
    SharedAlbumsDetailStateConsumer(
      fragment,
      sharedAlbumsDetailAdapter
    )
  }
  private val router by lazy {
    SharedAlbumsDetailRouter(
      fragment
    )
  }
  val setup by lazy {
    SharedAlbumsDetailFragmentSetup(
      fragment,
      args,
      store,
      stateConsumer,
      router,
      loadMiddleware,
      deleteImageMiddleware,
      sharedAlbumsDetailAdapter
    )
  }
}
