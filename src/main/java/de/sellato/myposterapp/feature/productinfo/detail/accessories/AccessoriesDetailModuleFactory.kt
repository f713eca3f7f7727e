package de.sellato.myposterapp.feature.productinfo.detail.accessories

/**
 * Builds an accessories detail module from a fragment and its store.
 */
interface AccessoriesDetailModuleFactory {
  fun create(
    fragment: AccessoriesDetailFragment,
    store: AccessoriesDetailStore
  ): AccessoriesDetailModule
}
